/*
 * Hosts the map on a BaseGLSurfaceView. It requests an OpenGL ES 2 context and acts as its own
 * Renderer, forwarding surface and frame callbacks to a MapRenderer, and it passes touch events to
 * a TouchGestureHandler wired to the same renderer. Creating the first EGL context also starts a
 * RenderThread for texture loading; cancelAnimation later shuts that thread down after destroying
 * the renderer on it. Pause and resume reach the superclass only when GLCompat reports lifecycle
 * support, and then reach the thread, if any, and the renderer. animateZoom runs on a Handler,
 * stepping the vertical screen-center offset over successive 16 ms posts before applying the
 * target zoom.
 */
package com.didi.map.core.base.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.EGL14;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.didi.hotpatch.Hack;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.compat.GLCompat;
import com.didi.map.core.CoreMap;
import com.didi.map.core.MapOptions;
import com.didi.map.core.download.DownloadFetcher;
import com.didi.map.core.gl.BaseGLSurfaceView;
import com.didi.map.core.gl.TextureCache;
import com.didi.map.core.point.GeoPoint;

import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class MapGLView extends BaseGLSurfaceView implements MapViewInterface, BaseGLSurfaceView.Renderer {
   private TouchGestureHandler gestureHandler;
    private Handler handler;
    public MapRenderer mapEngine;
    /**
     * Started in the context factory only when this is null; cancelAnimation clears it so that a
     * later context can start a fresh thread.
     */
    private RenderThread renderThread;
    protected int language;

    private CoreMap map;
    /**
     * Set by GLCompat.isLifecycleSupported; when false, onPause and onResume skip the superclass
     * calls and only drive the render thread and renderer.
     */
    private boolean useSuperLifecycle;
   /**
    * Vertical screen-center offset as a fraction, starting at 0.5; animateZoom steps it and never
    * resets it, so each call measures its step from the value the previous one left.
    */
   private float centerOffset;
   /**
    * Number of frames already re-posted by the current animateZoom run; reset to 0 at each call.
    */
   private int frameCount;

   public MapGLView(Context context) {
      super(context);
      this.renderThread = null;
      this.centerOffset = 0.5F;
      this.handler = new Handler();
      this.frameCount = 0;
      this.language = 0;
      this.initView();
      if (Boolean.FALSE) {
         try {
            System.out.println(Hack.class);
         } catch (Throwable t) {
         }
      }
   }

   /**
    * Only y reaches the controller; the horizontal offset is always sent as 0.5.
    */
   private void animateTo(float x, float y, boolean animated) {
      this.mapEngine.getMapController().setScreenCenterOffset(0.5F, y, 0, animated);
      this.requestRender();
   }

   /**
    * Computes 2 to the given power as e raised to exponent times ln 2; exp2(0.5) is about 1.414.
    */
   private float exp2(float exponent) {
      return (float)Math.pow(Math.E, exponent * Math.log(2.0D));
   }

   private void initView() {
      this.setupEglContext();
      this.setRenderer(this);
      this.setRenderMode(0);
      this.gestureHandler = new TouchGestureHandler();
      this.mapEngine = new MapRenderer(this.getContext().getApplicationContext(), this);
      this.map = new CoreMap(this.mapEngine);
      this.gestureHandler.setMapView(this.mapEngine);
      this.useSuperLifecycle = GLCompat.isLifecycleSupported(this, true);
      // Uses the full default display size as the initial screen size, before any surface size
      // arrives through onSurfaceChanged.
      WindowManager windowManager = (WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE);
      int width = windowManager.getDefaultDisplay().getWidth();
      int height = windowManager.getDefaultDisplay().getHeight();
      this.mapEngine.setScreenSize(width, height);
   }

   private void setupEglContext() {
      this.setEGLContextClientVersion(2);
      this.setPreserveEGLContextOnPause(true);
      this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
      this.setEGLContextFactory(new BaseGLSurfaceView.EGLContextFactory() {
          {
              if (Boolean.FALSE) {
                  try {
                      System.out.println(Hack.class);
                  } catch (Throwable t) {
                  }
              }

          }

         @Override
         public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            // Requests an OpenGL ES 2 context.
            int[] attribs = new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribs);
            // Only the first context starts a RenderThread; later contexts leave the running
            // thread with the context it was built from.
            if(MapGLView.this.renderThread == null) {
               // The blacklist result becomes ownContext: when true, the thread creates its own
               // context sharing this one and binds it to a pbuffer; when false, it binds no
               // context of its own.
               MapGLView.this.renderThread = new RenderThread(egl, context, display, config, MapGLView.this.mapEngine, DeviceModelChecker.isBlacklisted());
               MapGLView.this.renderThread.start();
            }

            return context;
         }

         @Override
         public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            // Destroys only the EGL context; the RenderThread keeps running until cancelAnimation.
            egl.eglDestroyContext(display, context);
         }
      });
   }

   /**
    * The integer part picks the power of two 1 << (level - 4), because the cast binds before the
    * subtraction, and the fraction multiplies in exp2 of the remainder; level 16.5 gives
    * 1.5258789E-5 x 4096 x 1.414, about 0.0884.
    */
   private float zoomToScale(float level) {
      float wholeLevel = (float)((int)level);
      return 1.5258789E-5F * (float)(1 << (int)level - 4) * this.exp2(level - wholeLevel);
   }

   @Override
   public void addListener(GestureListener listener) {
      this.gestureHandler.addGestureListener(listener);
   }

   public void animateZoom(final float x, final float y, final float level) {
      if(this.mapEngine != null && this.handler != null) {
         float currentScale = this.mapEngine.getMapController().getScale();
         float targetScale = this.zoomToScale(level);
         // Scales within 1e-4 of each other count as equal, which decides below between
         // zoomToLevel and a direct setScale.
         boolean scaleChanged = Math.abs(currentScale - targetScale) > 1.0E-4D;
          this.frameCount = 0;
         // Splits the distance from the current offset to y into tenths; going from 0.5 to 0.7,
         // each step adds 0.02.
         final float step = (y - this.centerOffset) / 10.0F;
         Handler animationHandler = this.handler;
         Runnable animation = new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable t) {
                    }
                }

            }

             @Override
            public void run() {
               MapGLView.this.centerOffset += step;
               MapGLView.this.animateTo(x, MapGLView.this.centerOffset, true);
               // Re-posts itself every 16 ms while frameCount is under 10, so the offset is
               // stepped eleven times before the final run snaps it to y.
               if(MapGLView.this.frameCount++ < 10) {
                  MapGLView.this.postDelayed(this, 16L);
               } else {
                  MapGLView.this.animateTo(x, y, true);
                  // Levels outside 4 to 22 still get the offset animation but no zoom change.
                  if(!(level >= 4.0F && level <= 22.0F)) {
                     return;
                  }

                   if (scaleChanged) {
                       final float scale = targetScale;
                       Runnable onZoomed = new Runnable() {
                           {
                               if (Boolean.FALSE) {
                                   try {
                                       System.out.println(Hack.class);
                                   } catch (Throwable t) {
                                   }
                               }
                           }

                           @Override
                           public void run() {
                               MapGLView.this.mapEngine.getMapController().setScale(scale);
                           }
                       };
                       // Zooms to the whole level first; the callback then applies the exact
                       // fractional scale computed from level.
                       MapGLView.this.mapEngine.getMapController().zoomToLevel((int)level, onZoomed, false);
                   }
                   else
                  {
                     MapGLView.this.mapEngine.getMapController().setScale(targetScale);
                  }

               }
            }
         };
         animationHandler.post(animation);
      }
   }

   /**
    * Despite its name, this shuts the render thread down: mapEngine.destroy runs on that thread as
    * its last task, and clearing the field lets a later context creation start a new thread.
    */
   public void cancelAnimation() {
      if(this.renderThread != null) {
          this.renderThread.quitWith(new Runnable() {
              {
                  if (Boolean.FALSE) {
                      try {
                          System.out.println(Hack.class);
                      } catch (Throwable t) {
                      }
                  }

              }

              @Override
              public void run() {
                  if (MapGLView.this.mapEngine != null) {
                      MapGLView.this.mapEngine.destroy();
                  }

              }
          });
         this.renderThread = null;
      }

   }

   @Override
   public boolean drawFrame(GL10 gl) {
      return this.mapEngine.onDrawFrame(gl);
   }

   public int getLanguage() {
      return this.language;
   }

   public CoreMap getMap() {
      return this.map;
   }

   protected TextureCache getTextureCache() {
      return this.mapEngine.getTextureCache();
   }

   public void loadMapResource(MapOptions options, DownloadFetcher fetcher) {
      // Reloads the map only when loadResources reports true.
      if(this.mapEngine.loadResources(this.getContext().getApplicationContext(), options, fetcher)) {
         this.mapEngine.getMapController().reloadMap();
      }

   }

   public void moveTo(GeoPoint point, float x, float y, boolean animated) {
      if(this.mapEngine != null) {
         this.mapEngine.moveTo(point, x, y, animated);
      }
   }

   @Override
   public void onPause() {
      // Order: the superclass pause when supported, then the texture loop stops taking new passes,
      // then the renderer pauses.
      if(this.useSuperLifecycle) {
         super.onPause();
      }

      if(this.renderThread != null) {
         this.renderThread.pauseRendering();
      }

      this.mapEngine.onPause();
   }

   @Override
   public void onResume() {
      if(this.useSuperLifecycle) {
         super.onResume();
      }

      if(this.renderThread != null) {
         this.renderThread.resumeRendering();
      }

      this.mapEngine.onResume();
   }

   @Override
   public void onSurfaceChanged(GL10 gl, int width, int height) {
      this.mapEngine.onSurfaceChanged(width, height);
   }

   @Override
   public void onSurfaceCreated(GL10 gl, EGLConfig config) {
      this.mapEngine.onSurfaceCreated(gl);
   }

   @Override
   @SuppressLint("ClickableViewAccessibility")
   public boolean onTouchEvent(MotionEvent event) {
      // With no gesture handler, the event is reported as not consumed.
      return this.gestureHandler != null?this.gestureHandler.onTouch(this, event):false;
   }

   @Override
   public void refresh() {
      // 0 is View.VISIBLE, so hidden or gone views skip the render request.
      if(this.getVisibility() != 0) {
         return;
      }

      this.requestRender();
   }

   @Override
   public void removeListener(GestureListener listener) {
      this.gestureHandler.removeGestureListener(listener);
   }

   public void setCompassMarkerHidden(boolean hidden) {
      if(this.mapEngine != null) {
         this.mapEngine.setCompassMarkerHidden(hidden);
      }
   }

   @Override
   public void setTextLabels(List<TextLableOnRoute> list) {
   }

   public void setLanguage(int language) {
      this.language = language;
      this.mapEngine.setLanguage(language);
      // Marks the renderer dirty and requests a frame, so the change is drawn without waiting for
      // other input.
      this.mapEngine.setDirty(true);
      this.requestRender();
   }
}
