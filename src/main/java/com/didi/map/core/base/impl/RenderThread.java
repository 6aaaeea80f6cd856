/*
 * Runs a background thread named texture that repeatedly asks a MapRenderer to load textures,
 * optionally through its own context shared with the view's and bound to a 1x1 pbuffer. The loop
 * sleeps 160 ms whenever loadTextures reports no work, and while paused it waits on the thread's
 * own monitor. Once quitWith is called, it runs a final task and exits. It fires
 * RenderListener.onFirstFrameFinished once, the first time a pass with work is followed by a pass
 * without. The renderer is held weakly, so if it is collected the loop keeps sleeping until it is
 * told to quit.
 */
package com.didi.map.core.base.impl;

import android.opengl.EGL14;

import com.didi.hotpatch.Hack;
import com.didi.map.core.RenderListener;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class RenderThread extends Thread {
    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLConfig eglConfig;
    private EGLContext eglContext;
    /**
     * When true, the constructor creates a context sharing sharedContext and run binds it to a
     * pbuffer; when false, this thread binds no context.
     */
    private boolean ownContext;

    private Runnable pendingTask;
    /**
     * Set after the first pass in which loadTextures returned true; together with
     * firstFrameNotified, it gates the one-time callback.
     */
    private boolean frameReady;
    private boolean firstFrameNotified;
    /**
     * Weak, so this thread does not keep the renderer alive; once it is collected, drawFrame
     * returns false and the loop only sleeps.
     */
    private WeakReference<MapRenderer> rendererRef;
    /**
     * Volatile, so writes made from other threads are seen by the loop without locking.
     */
    private volatile boolean finished = false;
    private volatile boolean paused = false;


    public RenderThread(EGL10 egl, EGLContext sharedContext, EGLDisplay eglDisplay, EGLConfig eglConfig, MapRenderer renderer, boolean ownContext) {
        super("texture");
        this.pendingTask = null;
        this.frameReady = false;
        this.firstFrameNotified = false;
        this.egl = egl;
        this.eglDisplay = eglDisplay;
        this.eglConfig = eglConfig;
        this.rendererRef = new WeakReference(renderer);
        this.ownContext = ownContext;
        if(ownContext){
            int[] contextAttribs = new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            this.eglContext = egl.eglCreateContext(eglDisplay, eglConfig, sharedContext, contextAttribs);
        }
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable t) {
            }
        }

    }

    private boolean drawFrame() {
        if(this.rendererRef != null) {
            MapRenderer renderer = this.rendererRef.get();
            if(renderer != null) {
                boolean rendered = renderer.loadTextures();
                // Example: loadTextures results of true, true, false set frameReady on the first
                // pass and fire the listener on the third; a run of false results from the start
                // never fires it.
                if(!this.frameReady && rendered) {
                    this.frameReady = true;
                }

                // notify once when work that had started has finished
                if(this.frameReady && !rendered && !this.firstFrameNotified) {
                    RenderListener listener = renderer.getRenderListener();
                    if(listener != null) {
                        listener.onFirstFrameFinished();
                    }

                    this.firstFrameNotified = true;
                }

                return rendered;
            }
        }

        return false;
    }

    public void pauseRendering() {
        this.paused = true;
    }

    public void quitWith(Runnable task) {
        // pendingTask is written before the volatile finished flag, so a loop that reads finished
        // as true also sees the task.
        this.pendingTask = task;
        this.finished = true;

        // Wakes a paused loop; a loop in its 160 ms sleep is not woken and quits when the sleep
        // ends.
        synchronized(this) {
            this.notifyAll();
        }
    }

    public void resumeRendering() {
        this.paused = false;
        synchronized(this) {
            this.notifyAll();
        }
    }

    @Override
    public void run() {
        if(this.ownContext) {
            // A 1x1 pbuffer with no texture format or target.
            int[] pBufferAttribs = new int[]{
                    EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL14.EGL_TEXTURE_TARGET, EGL14.EGL_NO_TEXTURE,
                    EGL14.EGL_TEXTURE_FORMAT, EGL14.EGL_NO_TEXTURE, EGL10.EGL_NONE};
            EGLSurface pBufferSurface = this.egl.eglCreatePbufferSurface(this.eglDisplay, this.eglConfig, pBufferAttribs);
            // Binds the context to this thread so that the GL calls made by loadTextures have a
            // current context.
            this.egl.eglMakeCurrent(this.eglDisplay, pBufferSurface, pBufferSurface, this.eglContext);
        }

        while(true) {
            if(this.finished) {
                // The final task runs on this thread, which then ends, so the task runs at most
                // once.
                if(this.pendingTask != null) {
                    this.pendingTask.run();
                    this.pendingTask = null;
                }

                return;
            }

            if(this.paused) {
                try {
                    synchronized(this) {
                        // Re-checked under the monitor because resumeRendering and quitWith notify
                        // under the same lock, so a change made between the volatile check and the
                        // wait cannot be missed.
                        if(this.paused && !this.finished) {
                            this.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    e.printStackTrace();
                }
            } else {
                boolean rendered = this.drawFrame();
                // Nothing was loaded this pass, so the loop backs off for 160 ms instead of
                // spinning.
                if(!rendered) {
                    try {
                        sleep(160L);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
