package com.didi.map.core.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL surface the map draws into: Android's GLSurfaceView with a renderer that says whether a
 * frame drew anything.
 */
public class BaseGLSurfaceView extends GLSurfaceView {
    /** Draws the map; drawFrame answers true when the frame drew something. */
    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        boolean drawFrame(GL10 gl);
    }

    public BaseGLSurfaceView(Context context) {
        super(context);
    }

    public BaseGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps the map's renderer in GLSurfaceView's own renderer. As with GLSurfaceView.setRenderer,
     * this can be called only once, before the surface starts.
     */
    public void setRenderer(final Renderer renderer) {
        super.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                renderer.onSurfaceCreated(gl, config);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                renderer.onSurfaceChanged(gl, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                // The boolean from drawFrame is dropped here, because GLSurfaceView's onDrawFrame
                // returns nothing.
                renderer.drawFrame(gl);
            }
        });
    }
}
