/*
 * Keeps markers as AdaptMarker overlays inside an OverlayMapView and draws their info windows as
 * bitmaps on AdaptBubble overlays. A tap, showInfoWindow or refreshBubble reaches onTouch. For
 * bubble-style markers onTouch adds an entry to a BubblesOverlay. For all other markers it posts a
 * MarkerMessage to a main-looper Handler, whose showMarkerInfoWindow picks the default, adapter or
 * overturn views, attaches them invisibly to the container and has renderBubble capture them into
 * the bubble. State is shared with the map view through its tapped-marker id, shownBubble and
 * overlayLock, which guards most overlay lookups. After release() clears mapView, each method that
 * checks for null returns early, and the handler drops pending messages.
 */
package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.hawaii.utils.BitmapUtils;
import com.didi.hawaii.utils.VersionUtil;
import com.didi.map.alpha.adapt.AdaptBubble;
import com.didi.map.alpha.adapt.AdaptMarker;
import com.didi.map.alpha.adapt.AdaptOverlay;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.adapt.PolylineDefaults;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.InfoWindowAnimationManager;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BubbleOptions;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.animation.Animation;
import com.didi.map.view.OverlayMapView;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both the marker API inherited from IMarkerDelegate and the per-class touch callback the
 * map view invokes for AdaptMarker overlays.
 */
public class BubbleMarkerDelegate extends IMarkerDelegate implements MapTouchListener {

  /**
   * Cast from the constructor's View. It owns the overlays, the tapped-marker id, shownBubble and
   * overlayLock, and release() sets it to null.
   */
  private OverlayMapView mapView = null;
  /**
   * Parent that info window views are added to, with visibility INVISIBLE, before their bitmaps
   * are captured.
   */
  private MapView2 container = null;
  /**
   * Built once on the first adapter-less show, then reused, with its title and snippet rewritten
   * for each marker.
   */
  private View defaultInfoWindow = null;
  /**
   * Main view whose bitmap renderBubble captures; a null capture of it aborts the render.
   */
  private View infoWindow = null;
  /**
   * Optional second view from the adapter's getInfoWindow array (index 1), captured as the
   * bubble's aux bitmap.
   */
  private View infoWindowAux = null;
  /**
   * Alternative view using the overturn background, whose padding puts the extra 30 on top instead
   * of bottom; it is captured as the bubble's overturn bitmap.
   */
  private View overturnInfoWindow = null;
  private View overturnInfoWindowAux = null;
  /**
   * Lazily built background wrapper shared by every adapter getInfoContents view, so the same
   * container object is returned across shows.
   */
  private ViewGroup bubbleContainer = null;
  /**
   * Inner holder of bubbleContainer; it holds at most one content view, replaced when a different
   * one arrives.
   */
  private LinearLayout bubbleLayout = null;
  /**
   * Set by release(); the handler checks it so messages queued before release are ignored.
   */
  private boolean destroyed = false;
  /**
   * Volatile because it may be set from another thread; when true, renderBubble installs a select
   * listener that hides this bubble once another overlay is selected.
   */
  private volatile boolean infoWindowUnique = true;
  /**
   * Fixed view ids given to the title TextView in both default layouts, so the update methods can
   * find it with findViewById.
   */
  private final int titleId = 1;
  /**
   * Same role as titleId for the snippet TextView.
   */
  private final int snippetId = 2;
  /**
   * Created on first request and kept, so callers share one manager backed by animationSetter.
   */
  private InfoWindowAnimationManager animationManager = null;

  /**
   * The view must be an OverlayMapView or the cast throws. Installing dragHandler as the map
   * view's drag listener is what lets drag touches reach this class.
   */
  public BubbleMarkerDelegate(MapView2 container2, View view) {
    mapView = (OverlayMapView) view;
    this.container = container2;
    mapView.dragListener = dragHandler;
  }

  /**
   * Returns the shared bubbleContainer with the given view as its only content. The content is
   * swapped only when the view is not already a child, so two calls with the same view return the
   * same container unchanged; applyInfoWindowAdapter depends on that to skip removing and
   * re-adding it.
   */
  private View wrapInBubble(View view) {
    if (bubbleContainer == null) {
      bubbleContainer = createBubbleLayout(container.getContext());
      bubbleLayout = new LinearLayout(container.getContext());
      bubbleLayout.setGravity(Gravity.CENTER);
      bubbleLayout.setOrientation(LinearLayout.VERTICAL);
      // Extra 30 at the bottom matches the default bubble background; the overturn layout uses 30
      // at the top instead.
      bubbleLayout.setPadding(10, 10, 10, 30);
      bubbleContainer.addView(bubbleLayout,
              new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    if (bubbleLayout.indexOfChild(view) < 0) {
      bubbleLayout.removeAllViews();
      bubbleLayout.addView(view);
    }
    return bubbleContainer;
  }

  /**
   * Builds a vertical layout whose background is the nine-patch asset, using the bitmap's own
   * chunk so it stretches by its patch lines; the empty Rect passed as padding adds no extra
   * inset.
   */
  private LinearLayout createBubbleLayout(Context context) {
    LinearLayout bubbleLayout = new LinearLayout(context);
    bubbleLayout.setOrientation(LinearLayout.VERTICAL);
    Bitmap bubbleBackground =
            MapUtil.getBitmapFromAsset(context, "marker_infowindow.9.png");
    byte[] chunk = bubbleBackground.getNinePatchChunk();
    NinePatchDrawable bubbleBg =
            new NinePatchDrawable(context.getResources(), bubbleBackground, chunk,
                    new Rect(), null);
    bubbleLayout.setBackgroundDrawable(bubbleBg);
    return bubbleLayout;
  }

  /**
   * Adds the title and snippet TextViews, carrying titleId and snippetId, inside a padded vertical
   * layout. The placeholder texts are overwritten by createDefaultInfoWindow or
   * updateDefaultContent before capture. A null parent or context leaves the parent untouched.
   */
  private void addDefaultContent(ViewGroup parentView, Context context) {
    if (parentView == null || context == null) {
      return;
    }
    LinearLayout bubbleLayout = new LinearLayout(context);
    bubbleLayout.setGravity(Gravity.CENTER);
    bubbleLayout.setOrientation(LinearLayout.VERTICAL);
    bubbleLayout.setPadding(10, 10, 10, 30);

    TextView title = new TextView(context);
    title.setGravity(Gravity.LEFT);
    title.setId(titleId);
    title.setTextColor(Color.BLACK);
    title.setText("Title");
    bubbleLayout.addView(title,
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
    TextView text = new TextView(context);
    text.setGravity(Gravity.LEFT);
    text.setId(snippetId);
    text.setTextColor(Color.BLACK);
    text.setText("Snippet");
    bubbleLayout.addView(text,
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
    parentView.addView(bubbleLayout);
  }

  /**
   * 注册全局listener
   */
  private void registerHideListener(final AdaptOverlay marker) {
    mapView.setOverlaySelectListener(new OverlayMapView.OverlaySelectListener() {
      @Override public void onOverlaySelected(AdaptOverlay overlay) {
        if (overlay != marker) {
          hideBubble(marker, false);
        }
      }
    });
  }

  /**
   * Runs on the main looper from the handler. Resolves the marker, chooses and attaches the views,
   * then updates the tapped id and renders. An unknown id clears the tapped id, and a marker with
   * info windows disabled is left as it is.
   */
  private void showMarkerInfoWindow(MarkerMessage msg) {
    if (msg == null) {
      return;
    }
    if (mapView == null) {
      return;
    }
    String clickMarkerId = msg.markerId;
    CarMarker marker = getMarkerOf(clickMarkerId);
    if (marker == null) {
      // An id that no longer maps to a marker resets the tapped id, so no stale selection remains.
      mapView.setMarkerOnTapedId("", true);
      return;
    }

    // Only show bubble when it is explicitly allowed to do so.
    if (!marker.isInfoWindowEnable()) {
      return;
    }

    // needShowAnim stays true only when a different marker was tapped before. For example previous
    // "a" and new "b" keeps true, previous "a" and new "a" gives false, and an empty previous id
    // gives false at the isEmpty check.
    boolean needShowAnim = true;

    // Re-tapping the same marker stops the running bubble animation and reuses shownBubble instead
    // of replacing it.
    if (mapView.getMarkerOnTapedId().equals(clickMarkerId)) {
      if (mapView.shownBubble != null) {
        mapView.shownBubble.setAnimating(false);
      }
      needShowAnim = false;
    } else {
      // Switching markers drops shownBubble under the lock, so the flag updates below only reach a
      // bubble that is being re-shown for the same marker.
      synchronized (mapView.overlayLock) {
        if (mapView.shownBubble != null) {
          mapView.shownBubble = null;
        }
      }
    }

    if (VersionUtil.isEmpty(mapView.getMarkerOnTapedId())) {
      needShowAnim = false;
    }

    // With no adapter, the default title and snippet window is reused and refreshed, and the
    // auxiliary and overturn views are dropped and a default overturn window is built. With an
    // adapter, the adapter's views replace the cached ones.
    DidiMap.MultiPositionInfoWindowAdapter adapter = marker.getInfoWindowAdapter();
    if (adapter == null) {
      ensureDefaultInfoWindow(marker);
      infoWindow = defaultInfoWindow;

      removeFromContainer(infoWindowAux);
      infoWindowAux = null;
      removeFromContainer(overturnInfoWindowAux);
      overturnInfoWindowAux = null;
      removeFromContainer(overturnInfoWindow);
      overturnInfoWindow = null;
      ensureOverturnInfoWindow(marker);
    } else {
      applyInfoWindowAdapter(marker, adapter);
      applyOverturnAdapter(marker, adapter);
    }

    // The extra indexOfChild check keeps the same view from being added twice. INVISIBLE keeps the
    // view in layout without drawing it, since what the map shows is the captured bitmap.
    if (infoWindow != null
            && infoWindow.getParent() == null
            && container.indexOfChild(infoWindow) < 0) {
      FrameLayout.LayoutParams layoutParams =
              new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT);
      container.addView(infoWindow, layoutParams);
      infoWindow.setVisibility(View.INVISIBLE);
    }

    // Aux and overturn views are attached under the same rule; views replaced by the adapter steps
    // were already removed from the container there.
    if (infoWindowAux != null && infoWindowAux.getParent() == null) {
      FrameLayout.LayoutParams layoutParams =
              new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT);
      container.addView(infoWindowAux, layoutParams);
      infoWindowAux.setVisibility(View.INVISIBLE);
    }

    if (overturnInfoWindow != null && overturnInfoWindow.getParent() == null) {
      FrameLayout.LayoutParams layoutParams =
              new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT);
      container.addView(overturnInfoWindow, layoutParams);
      overturnInfoWindow.setVisibility(View.INVISIBLE);
    }

    if (overturnInfoWindowAux != null && overturnInfoWindowAux.getParent() == null) {
      FrameLayout.LayoutParams layoutParams =
              new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT);
      container.addView(overturnInfoWindowAux, layoutParams);
      overturnInfoWindowAux.setVisibility(View.INVISIBLE);
    }

    // Here shownBubble can only be the bubble of the re-tapped marker, so a non-empty previous id
    // marks it as not first shown.
    if (mapView.shownBubble != null) {
      String oriClickMarkerId = mapView.getMarkerOnTapedId();
      if (oriClickMarkerId == null || oriClickMarkerId.trim().length() == 0) {
        mapView.shownBubble.setFirstShow(true);
      } else {
        mapView.shownBubble.setFirstShow(false);
      }
    }
    String oriClickMarkerId = mapView.getMarkerOnTapedId();

    // A non-empty previous id marks the bubble as switching; an empty one clears that flag.
    if (oriClickMarkerId == null || oriClickMarkerId.trim().length() == 0) {
      if (mapView.shownBubble != null) {
        mapView.shownBubble.setSwitching(false);
      }
    } else {
      if (mapView.shownBubble != null) {
        mapView.shownBubble.setSwitching(true);
      }
    }
    // The tapped id has to be updated before rendering, because getBound and setPositionNotUpdate
    // compare against it to find the shown bubble.
    mapView.setMarkerOnTapedId(clickMarkerId, true);
    renderBubble(mapView.getOverlay(clickMarkerId), needShowAnim);
  }

  /**
   * Only removes views that are direct children of the container; a null view or one held
   * elsewhere is ignored.
   */
  private void removeFromContainer(View view) {
    if (view != null && container.indexOfChild(view) >= 0) {
      container.removeView(view);
    }
  }

  /**
   * Creates the default window on first use, otherwise only refreshes its texts, so one view
   * instance serves every adapter-less marker.
   */
  private void ensureDefaultInfoWindow(CarMarker marker) {

    if (defaultInfoWindow == null) {
      defaultInfoWindow = createDefaultInfoWindow(marker);
    } else {
      updateDefaultContent(marker);
    }
  }

  /**
   * Index 0 of getInfoWindow becomes the main view and index 1, when present and non-null, the aux
   * view. A replaced view is removed from the container first so the old one stops occupying
   * layout. For example, returning [v1, v2] twice keeps both views attached, and returning [v1]
   * drops the aux view. A null or empty array falls through to getInfoContents.
   */
  private void applyInfoWindowAdapter(CarMarker marker,
                                      DidiMap.MultiPositionInfoWindowAdapter adapter) {
    View[] infoWindowViews = adapter.getInfoWindow(marker);
    if (infoWindowViews != null && infoWindowViews.length >= 1) {
      if (infoWindow != null) {
        if (!infoWindow.equals(infoWindowViews[0])) {
          if (container.indexOfChild(infoWindow) >= 0) {
            container.removeView(infoWindow);
          }
          infoWindow = infoWindowViews[0];
        }
      } else {
        infoWindow = infoWindowViews[0];
      }

      if (infoWindowViews.length >= 2 && infoWindowViews[1] != null) {
        if (infoWindowAux != null) {
          if (infoWindowAux.equals(infoWindowViews[1])) {
            // Same aux view as before means nothing to change; this returns before the aux is
            // reassigned.
            return;
          }
          if (container.indexOfChild(infoWindowAux) >= 0) {
            container.removeView(infoWindowAux);
          }
          infoWindowAux = infoWindowViews[1];
        } else {
          infoWindowAux = infoWindowViews[1];
        }
      } else {
        infoWindowAux = null;
      }
      return;
    }

    // With null contents, this falls back to the default title and snippet window. Otherwise the
    // contents are wrapped in the shared bubble container. Neither has an auxiliary window.
    infoWindowAux = null;
    // Only reached when getInfoWindow gave no usable array.
    View infoWindowContents = adapter.getInfoContents(marker);

    if (infoWindowContents == null) {
      ensureDefaultInfoWindow(marker);

      infoWindow = defaultInfoWindow;
    } else {
      View infoWindowCreated = wrapInBubble(infoWindowContents);
      if (infoWindow != null) {
        // wrapInBubble returns the same container for the same contents, so on an unchanged second
        // show the attached view is kept.
        if (infoWindow.equals(infoWindowCreated)) {
          return;
        }
        if (container.indexOfChild(infoWindow) >= 0) {
          container.removeView(infoWindow);
        }
      }
      infoWindow = infoWindowCreated;
    }
  }

  /**
   * Same rules as applyInfoWindowAdapter, applied to the overturn main and auxiliary views. A null
   * or empty array clears the overturn views.
   */
  private void applyOverturnAdapter(CarMarker marker,
                                    DidiMap.MultiPositionInfoWindowAdapter adapter) {
    View[] infoWindowContents = adapter.getOverturnInfoWindow(marker);
    if (infoWindowContents == null || infoWindowContents.length < 1) {
      overturnInfoWindow = null;
      overturnInfoWindowAux = null;
    } else {
      if (overturnInfoWindow != null) {
        if (!overturnInfoWindow.equals(infoWindowContents[0])) {
          if (container.indexOfChild(overturnInfoWindow) >= 0) {
            container.removeView(overturnInfoWindow);
          }
          overturnInfoWindow = infoWindowContents[0];
        }
      } else {
        overturnInfoWindow = infoWindowContents[0];
      }

      if (infoWindowContents.length >= 2 && infoWindowContents[1] != null) {
        if (overturnInfoWindowAux != null) {
          if (overturnInfoWindowAux.equals(infoWindowContents[1])) {
            return;
          }
          if (container.indexOfChild(overturnInfoWindowAux) >= 0) {
            container.removeView(overturnInfoWindowAux);
          }
          overturnInfoWindowAux = infoWindowContents[1];
        } else {
          overturnInfoWindowAux = infoWindowContents[1];
        }
      } else {
        overturnInfoWindowAux = null;
      }
    }
  }

  /**
   * Returns false for null or non-marker overlays, true otherwise. Bubble-style markers lose their
   * BubblesOverlay entry by bubble id, and when no BubblesOverlay exists it returns true with
   * nothing done. Other markers call hideInfoWindow. With requestUpdate set, a redraw is asked for
   * and any exception from it is logged instead of thrown.
   */
  private boolean hideBubble(AdaptOverlay adaptOverlay, boolean requestUpdate) {
    if (adaptOverlay == null) {
      return false;
    }
    if ((adaptOverlay instanceof AdaptMarker) == false) {
      return false;
    }
    AdaptMarker adaptMarker = (AdaptMarker) adaptOverlay;
    if (adaptMarker.carMarker != null && adaptMarker.carMarker.isBubbleStyle()) {
      BubblesOverlay bubbles = mapView.getBubblesOverlay();
      if (bubbles != null) {
        bubbles.removeBubble(adaptMarker.carMarker.getBubbleId());
      } else {
        return true;
      }
    } else {
      adaptMarker.hideInfoWindow();
    }

    if (requestUpdate && mapView != null) {
      try {
        mapView.requestRedraw();
      } catch (Exception e) {
        NavLog.logCrash(e);
      }
    }
    return true;
  }

  /**
   * Same construction as createBubbleLayout but with the overturn nine-patch asset.
   */
  private LinearLayout createOverturnBubbleLayout(Context context) {
    LinearLayout bubbleLayout = new LinearLayout(context);
    bubbleLayout.setOrientation(LinearLayout.VERTICAL);
    Bitmap bubbleBackground =
            MapUtil.getBitmapFromAsset(context, "marker_infowindow_overturn.9.png");
    byte[] chunk = bubbleBackground.getNinePatchChunk();
    NinePatchDrawable bubbleBg =
            new NinePatchDrawable(context.getResources(), bubbleBackground, chunk,
                    new Rect(), null);
    bubbleLayout.setBackgroundDrawable(bubbleBg);
    return bubbleLayout;
  }

  /**
   * Accepts either a bubble overlay id or a marker id. For a marker it returns that marker's
   * attached bubble, which may be null. Null, empty or unknown ids give null.
   */
  private AdaptBubble getBubbleOf(String markerId) {
    if (markerId == null || markerId.equals("")) {
      return null;
    }
    if (mapView == null) {
      return null;
    }
    AdaptOverlay marker = mapView.getOverlay(markerId);
    if (marker == null) {
      return null;
    }
    if (marker instanceof AdaptBubble) {
      return (AdaptBubble) marker;
    }
    if (marker instanceof AdaptMarker) {
      return ((AdaptMarker) marker).getBubble();
    }
    return null;
  }

  /**
   * Maps an overlay id to the CarMarker linked in addMarker; null for empty ids, unknown ids or
   * non-marker overlays.
   */
  private CarMarker getMarkerOf(String markerId) {
    if (markerId == null || markerId.equals("")) {
      return null;
    }
    if (mapView == null) {
      return null;
    }
    AdaptOverlay marker = mapView.getOverlay(markerId);
    if (marker == null) {
      return null;
    }
    if ((marker instanceof AdaptMarker) == false) {
      return null;
    }
    return ((AdaptMarker) marker).carMarker;
  }

  /**
   * Re-runs the show path only when the marker's bubble is currently showing, by calling onTouch
   * as a non-user trigger. onTouch posts a message, so the rebuilt window appears asynchronously
   * with the marker's current title and snippet.
   */
  private void refreshBubble(String markerId) {
    AdaptOverlay marker = mapView.getOverlay(markerId);
    if (marker == null) {
      return;
    }
    if ((marker instanceof AdaptMarker) == false) {
      return;
    }
    AdaptMarker adaptMarker = (AdaptMarker) marker;
    if (!adaptMarker.carMarker.isInfoWindowEnable()) {
      return;
    }
    AdaptBubble bubble = adaptMarker.getBubble();
    if (bubble != null && bubble.isShowing()) {
      onTouch(adaptMarker, false, null);
    }
  }

  /**
   * Mirror of addDefaultContent with padding 30 at the top instead of the bottom, to suit the
   * overturn background.
   */
  private void addOverturnContent(ViewGroup parentView, Context context) {
    if (parentView == null || context == null) {
      return;
    }

    LinearLayout bubbleLayout = new LinearLayout(context);
    bubbleLayout.setGravity(Gravity.CENTER);
    bubbleLayout.setOrientation(LinearLayout.VERTICAL);
    bubbleLayout.setPadding(10, 30, 10, 10);

    TextView title = new TextView(context);
    title.setGravity(Gravity.LEFT);
    title.setId(titleId);
    title.setTextColor(Color.BLACK);
    title.setText("Title");
    bubbleLayout.addView(title,
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
    TextView text = new TextView(context);
    text.setGravity(Gravity.LEFT);
    text.setId(snippetId);
    text.setTextColor(Color.BLACK);
    text.setText("Snippet");
    bubbleLayout.addView(text,
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
    parentView.addView(bubbleLayout);
  }

  /**
   * Captures every chosen view outside the lock, then creates or updates the marker's bubble under
   * overlayLock and publishes it as shownBubble. A failed capture of the main view leaves the
   * current bubble untouched. Missing aux or overturn views give null bitmaps, which clears those
   * slots on a reused bubble.
   */
  private void renderBubble(AdaptOverlay marker, boolean showAnim) {
    if (marker == null) {
      return;
    }

    if ((marker instanceof AdaptMarker) == false) {
      return;
    }

    AdaptMarker adaptMarker = (AdaptMarker) marker;
    Bitmap bitmap = BitmapUtils.captureView(infoWindow);
    if (bitmap == null) {
      return;
    }
    Bitmap bitmapAux = null;
    if (infoWindowAux != null) {
      bitmapAux = BitmapUtils.captureView(infoWindowAux);
    }
    Bitmap overturnBitmap = null;
    if (overturnInfoWindow != null) {
      overturnBitmap = BitmapUtils.captureView(overturnInfoWindow);
    }
    Bitmap overturnBitmapAux = null;
    if (overturnInfoWindowAux != null) {
      overturnBitmapAux = BitmapUtils.captureView(overturnInfoWindowAux);
    }

    synchronized (mapView.overlayLock) {
      AdaptBubble bubble = adaptMarker.getBubble();
      // A new bubble starts as first shown, and the touch listener is registered here too in case
      // no marker added through addMarker did so.
      if (bubble == null) {
        bubble = new AdaptBubble(mapView);
        bubble.setFirstShow(true);

        if (mapView.getTouchListener(AdaptMarker.class) == null) {
          mapView.registerTouchListener(AdaptMarker.class, this);
        }
      }

      bubble.setBitmap(bitmap);
      bubble.setAuxBitmap(bitmapAux);
      bubble.setOverturnBitmap(overturnBitmap);
      bubble.setOverturnAuxBitmap(overturnBitmapAux);
      // Anchor and icon size are copied so the bubble can place itself relative to the marker
      // icon.
      bubble.setMarkerGeometry(adaptMarker.getAnchorU(), adaptMarker.getAnchorV(),
              adaptMarker.getIconWidth(), adaptMarker.getIconHeight());
      bubble.setFixingPointEnabled(adaptMarker.isFixingPointEnabled());
      bubble.setPosition(adaptMarker.getPosition());
      bubble.setZIndex(adaptMarker.getZIndex());
      bubble.setOffsets(adaptMarker.getOffset(false), adaptMarker.getOffset(true));
      // Position and last position get the same point, so a newly rendered bubble starts with no
      // pending move.
      bubble.setLastPosition(adaptMarker.getPosition());
      bubble.show(true, showAnim);

      // The state is resolved after show() and needs both the bubble and its marker.
      bubble.setBubbleState(mapView.resolveBubbleState(bubble, adaptMarker));

      adaptMarker.setBubble(bubble);
      mapView.shownBubble = bubble;
    }

    // Read on every render, so a change through setInfoWindowUnique affects only later renders.
    if (infoWindowUnique) {
      registerHideListener(marker);
    }
    mapView.getMap().requestRender();
  }

  /**
   * Rewrites the title, and hides the snippet (GONE) when isEmpty reports it empty so the captured
   * bubble shrinks to the title alone; otherwise it shows and sets the snippet.
   */
  private void updateDefaultContent(CarMarker marker) {
    if (defaultInfoWindow != null && marker != null) {
      TextView title = (TextView) defaultInfoWindow.findViewById(titleId);
      if (title != null) {
        title.setText(marker.getTitle());
      }
      TextView snippet = (TextView) defaultInfoWindow.findViewById(snippetId);
      if (snippet != null) {
        if (VersionUtil.isEmpty(marker.getSnippet())) {
          snippet.setVisibility(View.GONE);
        } else {
          snippet.setVisibility(View.VISIBLE);
          snippet.setText(marker.getSnippet());
        }
      }
    }
  }

  /**
   * Overturn counterpart of ensureDefaultInfoWindow; showMarkerInfoWindow nulls the field first on
   * the adapter-less path, so there a fresh view is built each time.
   */
  private void ensureOverturnInfoWindow(CarMarker marker) {
    if (overturnInfoWindow == null) {
      overturnInfoWindow = createOverturnInfoWindow(marker);
    } else {
      updateOverturnContent(marker);
    }
  }

  private void updateOverturnContent(CarMarker marker) {
    if (overturnInfoWindow != null && marker != null) {
      TextView title = (TextView) overturnInfoWindow.findViewById(titleId);
      if (title != null) {
        title.setText(marker.getTitle());
      }
      TextView snippet = (TextView) overturnInfoWindow.findViewById(snippetId);
      if (snippet != null) {
        if (VersionUtil.isEmpty(marker.getSnippet())) {
          snippet.setVisibility(View.GONE);
        } else {
          snippet.setVisibility(View.VISIBLE);
          snippet.setText(marker.getSnippet());
        }
      }
    }
  }

  /**
   * Starts GONE; showMarkerInfoWindow switches it to INVISIBLE when it attaches it to the
   * container.
   */
  private View createDefaultInfoWindow(CarMarker marker) {
    ViewGroup bubbleLayout = createBubbleLayout(container.getContext());
    addDefaultContent(bubbleLayout, container.getContext());
    bubbleLayout.setVisibility(View.GONE);

    TextView title = (TextView) bubbleLayout.findViewById(titleId);
    if (title != null) {
      title.setText(marker.getTitle());
    }
    TextView snippet = (TextView) bubbleLayout.findViewById(snippetId);
    if (snippet != null) {
      if (VersionUtil.isEmpty(marker.getSnippet())) {
        snippet.setVisibility(View.GONE);
      } else {
        snippet.setVisibility(View.VISIBLE);
        snippet.setText(marker.getSnippet());
      }
    }

    return bubbleLayout;
  }

  /**
   * Same as createDefaultInfoWindow but using the overturn background and padding.
   */
  private View createOverturnInfoWindow(CarMarker marker) {
    ViewGroup bubbleLayout = createOverturnBubbleLayout(container.getContext());
    addOverturnContent(bubbleLayout, container.getContext());
    bubbleLayout.setVisibility(View.GONE);

    TextView title = (TextView) bubbleLayout.findViewById(titleId);
    if (title != null) {
      title.setText(marker.getTitle());
    }
    TextView snippet = (TextView) bubbleLayout.findViewById(snippetId);
    if (snippet != null) {
      if (VersionUtil.isEmpty(marker.getSnippet())) {
        snippet.setVisibility(View.GONE);
      } else {
        snippet.setVisibility(View.VISIBLE);
        snippet.setText(marker.getSnippet());
      }
    }

    return bubbleLayout;
  }

  /**
   * Unregistering the touch listener has to happen before mapView is cleared because it goes
   * through mapView. Setting destroyed makes the handler ignore queued messages. Afterwards the
   * marker methods that check mapView return their null, false or zero defaults.
   */
  public void release() {
    handler.removeCallbacks(null);
    mapView.unregisterTouchListener(AdaptMarker.class);
    destroyed = true;
    mapView = null;
    if (bubbleContainer != null) {
      bubbleContainer.removeAllViews();
      bubbleContainer = null;
    }
    if (bubbleLayout != null) {
      bubbleLayout = null;
    }
    if (container != null) {
      container = null;
    }
    if (defaultInfoWindow != null) {
      // createDefaultInfoWindow always returns a LinearLayout, so the ViewGroup cast holds.
      ViewGroup defaultInfo = (ViewGroup) defaultInfoWindow;
      if (defaultInfo != null) {
        defaultInfo.removeAllViews();
      }
      defaultInfoWindow.setBackgroundDrawable(null);
      defaultInfoWindow = null;
    }
  }

  /**
   * Bound to the main looper, so showMarkerInfoWindow and the view work it does run on the main
   * thread whichever thread posted the message.
   */
  private Handler handler = new Handler(Looper.getMainLooper()) {
    @Override public void handleMessage(Message msg) {
      if (destroyed) {
        return;
      }

      // Only messages carrying a MarkerMessage are handled; one with no obj returns at once.
      if (msg.obj != null) {
        MarkerMessage mmsg = (MarkerMessage) msg.obj;
        showMarkerInfoWindow(mmsg);
      } else {
        return;
      }
      super.handleMessage(msg);
    }
  };

  /**
   * Touch callback for AdaptMarker overlays, also called directly by showInfoWindow and
   * refreshBubble with hitOverlay false. The cast assumes an AdaptMarker. It returns false only
   * when the overlay has no CarMarker, and true otherwise, including when info windows are
   * disabled.
   */
  @Override public boolean onTouch(AdaptOverlay adaptMarker, boolean hitOverlay, GeoPoint screenPoint) {
    AdaptMarker overlay = (AdaptMarker) adaptMarker;

    if (overlay.carMarker == null) {
      return false;
    }
    if (!overlay.carMarker.isInfoWindowEnable()) {
      return true;
    }

    // Bubble-style markers skip the bitmap path. A BubblesOverlay is created on first need, and a
    // bubble is added only if its id is not already present, so repeated taps do not stack
    // bubbles.
    if (overlay.carMarker.isBubbleStyle()) {
      BubblesOverlay bubbles = mapView.getBubblesOverlay();
      if (bubbles == null) {
        bubbles = new BubblesOverlay(mapView.getContext());
        mapView.setBubblesOverlay(bubbles);
      }
      if (!bubbles.containsBubble(overlay.carMarker.getBubbleId())) {
        BubbleOptions bubble = new BubbleOptions();
        bubble.setMarker(overlay.carMarker);
        bubble.setStyle(overlay.carMarker.getBubbleStyle());
        // Uses the marker title as bubble text when isEmpty reports the bubble content empty.
        bubble.setContent(VersionUtil.isEmpty(overlay.carMarker.getBubbleContent())
                ? overlay.carMarker.getTitle() : overlay.carMarker.getBubbleContent());
        overlay.carMarker.setBubbleId(bubbles.addBubble(bubble, null));
      }
      return true;
    }

    // The view work is deferred to the main-looper handler, and only markerId is read when the
    // message is handled.
    MarkerMessage msg = new MarkerMessage();
    msg.markerId = overlay.getId();
    msg.position = overlay.getPosition();
    msg.userTriggered = hitOverlay;
    if (handler != null) {
      handler.removeCallbacksAndMessages(msg);
      Message message = handler.obtainMessage();
      message.obj = msg;
      handler.sendMessage(message);
    }

    return true;
  }

  /**
   * Payload placed in Message.obj; markerId defaults to the empty string, which getMarkerOf treats
   * as unknown.
   */
  private static class MarkerMessage {
    String markerId = "";
    GeoPoint position = null;
    boolean userTriggered = false;
  }

  /**
   * Creates the overlay, puts it in the map view, and links a new CarMarker carrying the overlay
   * id back through the carMarker field; that link is what getMarkerOf and onTouch rely on. The
   * touch listener for AdaptMarker is registered only once. Returns null after release.
   */
  @Override
  CarMarker addMarker(MarkerOptions markerOptions, MarkerControl markerControl) {
    if (mapView == null) {
      return null;
    }

    AdaptMarker markerObj = new AdaptMarker(mapView);
    markerObj.setMarkerOptions(markerOptions);
    mapView.putOverlay(markerObj);
    if (mapView.getTouchListener(AdaptMarker.class) == null) {
      mapView.registerTouchListener(AdaptMarker.class, this);
    }
    mapView.getMap().requestRender();
    CarMarker m = new CarMarker(markerOptions, markerControl, markerObj.getId());
    markerObj.carMarker = m;

    return m;
  }

  @Override
  void clearMarkers() {
    if (mapView == null) {
      return;
    }

    // Removes every AdaptMarker overlay, then resets the tapped id and the drag state so neither
    // refers to a removed marker.
    mapView.removeOverlays(AdaptMarker.class);
    mapView.setMarkerOnTapedId("", false);

    dragHandler.clear();
  }

  /**
   * Returns the marker's bound, or the union of it and the shown bubble's screen rect when this
   * marker is the tapped one. For example a marker (10,20,30,40) and a bubble (5,0,35,20) as
   * left,top,right,bottom give (5,0,35,40).
   */
  @Override
  Rect getBound(String markerId) {
    if (mapView == null) {
      return null;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return null;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return null;
      }

      AdaptMarker adaptMarker = (AdaptMarker) marker;
      Rect bound = adaptMarker.getBound();
      if (mapView.getMarkerOnTapedId() != null
              && mapView.getMarkerOnTapedId().equals(adaptMarker.getId())
              && mapView.shownBubble != null) {
        OnMapTransformer lateConvert = mapView.getMap().getProjection();
        Rect combBounds = new Rect();
        Rect bubbleBound = mapView.shownBubble.getOverlay().getScreenRect(lateConvert);
        combBounds.left = Math.min(bound.left, bubbleBound.left);
        combBounds.right = Math.max(bound.right, bubbleBound.right);
        combBounds.top = Math.min(bound.top, bubbleBound.top);
        combBounds.bottom = Math.max(bound.bottom, bubbleBound.bottom);
        return combBounds;
      }
      return bound;
    }
  }

  /**
   * Turns the marker bound, and the bubble's screen rect when it is showing, into corner points by
   * dividing each edge by 1,000,000. Top and bottom become latitudes and left and right
   * longitudes, so a top of 39900000 gives 39.9. Returns 4 or 8 points, an empty list when there
   * is neither a bound nor a shown bubble, and null for unknown or non-marker ids.
   */
  @Override public List<LatLng> getBounderPoints(String markerId) {

    AdaptOverlay marker = mapView.getOverlay(markerId);
    if (marker == null) {
      return null;
    }
    if ((marker instanceof AdaptMarker) == false) {
      return null;
    }

    List<LatLng> boundsList = new ArrayList<LatLng>();

    AdaptMarker adaptMarker = (AdaptMarker) marker;
    Rect bound = adaptMarker.getBound();
    if (bound != null) {
      LatLng leftTop = new LatLng(bound.top / 1000000.0, bound.left / 1000000.0);
      LatLng leftBottom = new LatLng(bound.bottom / 1000000.0, bound.left / 1000000.0);
      LatLng rightTop = new LatLng(bound.top / 1000000.0, bound.right / 1000000.0);
      LatLng rightBottom = new LatLng(bound.bottom / 1000000.0, bound.right / 1000000.0);
      boundsList.add(leftTop);
      boundsList.add(leftBottom);
      boundsList.add(rightTop);
      boundsList.add(rightBottom);
    }
    AdaptBubble bubble = getBubbleOf(markerId);
    if (bubble != null && bubble.isShowing()) {
      OnMapTransformer lateTransformer = mapView.getMap().getProjection();
      Rect bubbleBound = bubble.getScreenRect(lateTransformer);
      if (bubbleBound != null) {
        LatLng bubbleLeftTop =
                new LatLng(bubbleBound.top / 1000000.0, bubbleBound.left / 1000000.0);
        LatLng bubbleLeftBottom =
                new LatLng(bubbleBound.bottom / 1000000.0, bubbleBound.left / 1000000.0);
        LatLng bubbleRightTop =
                new LatLng(bubbleBound.top / 1000000.0, bubbleBound.right / 1000000.0);
        LatLng bubbleRightBottom =
                new LatLng(bubbleBound.bottom / 1000000.0, bubbleBound.right / 1000000.0);
        boundsList.add(bubbleLeftTop);
        boundsList.add(bubbleLeftBottom);
        boundsList.add(bubbleRightTop);
        boundsList.add(bubbleRightBottom);
      }
    }
    return boundsList;
  }

  /**
   * Reads the marker's fixing point under the lock; null for unknown or non-marker ids or after
   * release.
   */
  @Override
  Point getFixingPoint(String markerId) {
    if (mapView == null) {
      return null;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return null;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return null;
      }

      return ((AdaptMarker) marker).getFixingPoint();
    }
  }

  /**
   * Lazily creates the shared manager so every caller drives the same animationSetter.
   */
  @Override
  InfoWindowAnimationManager getInfoWindowAnimationManager() {
    if (animationManager == null) {
      animationManager = new InfoWindowAnimationManager(animationSetter);
    }
    return animationManager;
  }

  /**
   * Bridges the animation manager to state on mapView and to static PolylineDefaults fields; the
   * static fields are shared by every map in the process.
   */
  private InfoWindowAnimationManager.SetInfoWindowAnimate animationSetter =
      new InfoWindowAnimationManager.SetInfoWindowAnimate() {

        // Starts only when a bubble is shown, the tapped id is not empty and an animation has been
        // set through setInfoWindowAnimation; then it redraws.
        @Override public void startAnimation() {
          if (mapView.shownBubble == null) {
            return;
          }

          String clickMarkerId = mapView.getMarkerOnTapedId();
          if (clickMarkerId.equals("")) {
            return;
          }
          if (mapView.infoWindowAnimation == null) {
            return;
          }
          mapView.shownBubble.setAnimation(mapView.infoWindowAnimation);
          mapView.shownBubble.setAnimationListener(mapView.infoWindowAnimationListener);
          mapView.shownBubble.startAnimation();
          mapView.requestRedraw();
        }

        // Stores the core animation, or null to clear it, together with the listener that
        // startAnimation later attaches to the shown bubble.
        @Override public void setInfoWindowAnimation(Animation animation,
                                                     Animation.AnimationListener l) {
          if (animation == null) {
            mapView.infoWindowAnimation = null;
          } else {
            mapView.infoWindowAnimation = animation.coreAnimation;
          }
          mapView.infoWindowAnimationListener = l;
        }

        @Override public void setInfowindowBackColor(int color) {
          PolylineDefaults.defaultColor = color;
        }

        // Clamps both values into [0, 1] before storing them, so 1.5 becomes 1 and -0.2 becomes 0.
        @Override public void setInfowindowBackSacle(float alpha, float ratio) {
          if (alpha > 1) {
            alpha = 1;
          } else if (alpha < 0) {
            alpha = 0;
          }
          if (ratio > 1) {
            ratio = 1;
          } else if (ratio < 0) {
            ratio = 0;
          }
          PolylineDefaults.defaultAlpha = alpha;
          PolylineDefaults.defaultRatio = ratio;
        }

        @Override public void setInfowindowBackEnable(boolean enable) {
          PolylineDefaults.defaultEnabled = enable;
        }

        // A null argument clears the stored appear animation; the disappear and moving setters
        // below follow the same rule.
        @Override public void setInfoWindowAppearAnimate(Animation appearAnim) {
          if (appearAnim == null) {
            mapView.appearAnimation = null;
            return;
          }
          mapView.appearAnimation = appearAnim.coreAnimation;
        }

        @Override public void setInfoWindowDisAppearAnimate(Animation disappearAnim) {
          if (disappearAnim == null) {
            mapView.disappearAnimation = null;
            return;
          }
          mapView.disappearAnimation = disappearAnim.coreAnimation;
        }

        @Override public void setInfoWindowMovingAnimate(Animation movingAnim) {
          if (movingAnim == null) {
            mapView.movingAnimation = null;
            return;
          }
          mapView.movingAnimation = movingAnim.coreAnimation;
        }
      };

  /**
   * Like the other getters below, this looks the overlay up under overlayLock and returns a
   * neutral value for unknown or non-marker ids.
   */
  @Override
  DidiMap.OnMarkerClickListener getOnClickListener(String markerId) {
    if (mapView == null) {
      return null;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return null;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return null;
      }

      return ((AdaptMarker) marker).getOnClickListener();
    }
  }

  /**
   * Converts the marker's GeoPoint to LatLng; an exception during lookup is printed and null
   * returned.
   */
  @Override
  LatLng getPosition(String markerId) {
    if (mapView == null) {
      return null;
    }
    LatLng latlon = null;
    try {
      synchronized (mapView.overlayLock) {
        AdaptOverlay marker = mapView.getOverlay(markerId);
        if (marker == null) {
          return null;
        }

        if ((marker instanceof AdaptMarker) == false) {
          return null;
        }

        GeoPoint posPoint = ((AdaptMarker) marker).getPosition();
        if (posPoint != null) {
          latlon = MapUtil.getLatLngFromGeoPoint(posPoint);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return latlon;
  }

  @Override
  float getRotateAngle(String markerId) {
    if (mapView == null) {
      return 0;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return 0;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return 0;
      }

      return ((AdaptMarker) marker).getRotateAngle();
    }
  }

  @Override
  public Rect getScreenRect(String markerId) {
    if (mapView == null) {
      return null;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return null;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return null;
      }
      OnMapTransformer lateConvert = mapView.getMap().getProjection();

      return ((AdaptMarker) marker).getScreenRect(lateConvert);
    }
  }

  /**
   * Unlike the select listener path, this asks for a redraw after hiding.
   */
  @Override
  boolean hideInfoWindow(String markerId) {
    if (mapView == null) {
      return false;
    }

    AdaptOverlay marker = mapView.getOverlay(markerId);
    return hideBubble(marker, true);
  }

  @Override
  boolean isClickable(String markerId) {
    if (mapView == null) {
      return false;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return false;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return false;
      }

      return ((AdaptMarker) marker).clickable;
    }
  }

  @Override
  boolean isFixingPointEnabled(String markerId) {
    if (mapView == null) {
      return false;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return false;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return false;
      }

      return ((AdaptMarker) marker).isFixingPointEnabled();
    }
  }

  /**
   * Shown means the marker has an attached bubble that reports isShowing; empty or unknown ids
   * give false.
   */
  @Override
  boolean isInfoWindowShown(String markerId) {
    if (markerId == null || markerId.equals("")) {
      return false;
    }
    if (mapView == null) {
      return false;
    }
    AdaptOverlay marker = mapView.getOverlay(markerId);
    if (marker == null) {
      return false;
    }

    if ((marker instanceof AdaptMarker) == false) {
      return false;
    }
    AdaptMarker adaptMarker = (AdaptMarker) marker;
    return adaptMarker.getBubble() != null && adaptMarker.getBubble().isShowing();
  }

  /**
   * Removes the overlay under the lock and clears the tapped id when it named this marker, then
   * asks for a render outside the lock.
   */
  @Override
  void removeMarker(String markerId) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.findOverlay(markerId, false);
      if (marker == null) {
        return;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return;
      }

      mapView.removeOverlay(marker.getId(), true);
      if (markerId.equals(mapView.getMarkerOnTapedId())) {
        mapView.setMarkerOnTapedId("", false);
      }
    }
    if (mapView.getMap() != null) {
      mapView.getMap().requestRender();
    }
  }

  /**
   * The setters from here on share one pattern: look up under overlayLock, ignore unknown or
   * non-marker ids, mutate, and most then request a render outside the lock.
   */
  @Override
  void setAlpha(String markerId, float alpha) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return;
      }

      ((AdaptMarker) marker).setAlpha(alpha);
    }
    mapView.getMap().requestRender();
  }

  @Override
  void setAnchor(String markerId, float anchorU, float anchorV) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return;
      }

      ((AdaptMarker) marker).setAnchor(anchorU, anchorV);
    }
    mapView.getMap().requestRender();
  }

  /**
   * Stores only the core animation on the marker; nothing plays until startAnimation is called.
   */
  @Override
  void setAnimation(String markerId, Animation animation) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return;
      }

      ((AdaptMarker) marker).setAnimation(animation.coreAnimation);
    }
  }

  @Override
  void setAnimationListener(String markerId, Animation.AnimationListener listener) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return;
      }

      ((AdaptMarker) marker).setAnimationListener(listener);
    }
  }

  @Override
  void setBitmap(String markerId, Bitmap bitmap) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return;
      }

      ((AdaptMarker) marker).setBitmap(bitmap);
    }
    mapView.getMap().requestRender();
  }

  @Override
  void setClickable(String markerId, boolean clickable) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return;
      }

      ((AdaptMarker) marker).setClickable(clickable);
    }
    mapView.getMap().requestRender();
  }

  @Override
  void setDraggable(String markerId, boolean draggable) {
    if (mapView == null) {
      return;
    }
    mapView.getMap().requestRender();
  }

  @Override
  void setFixingPoint(String markerId, int x, int y) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return;
      }

      ((AdaptMarker) marker).setFixingPoint(x, y);
    }
  }

  @Override
  void setFixingPointEnable(String markerId, boolean enabled) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return;
      }

      ((AdaptMarker) marker).setFixingPointEnable(enabled);
    }
  }

  @Override
  void setIcon(String markerId, BitmapDescriptor icon) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return;
      }

      ((AdaptMarker) marker).setIcon(icon);
    }
    mapView.getMap().requestRender();
  }

  /**
   * Only read by renderBubble, so the change takes effect from the next render.
   */
  @Override
  void setInfoWindowUnique(boolean unique) {
    infoWindowUnique = unique;
  }

  @Override
  void setMarkerOptions(String markerId, MarkerOptions markerOptions) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return;
      }

      ((AdaptMarker) marker).setMarkerOptions(markerOptions);
    }
    mapView.getMap().requestRender();
  }

  @Override
  void setMarkerRotateAngle(String markerId, float rotateAngle) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return;
      }

      ((AdaptMarker) marker).setRotateAngle(rotateAngle);
    }
    mapView.getMap().requestRender();
  }

  @Override
  void setNaviState(String markerId, boolean naviStart, boolean naviEnd) {
    if (mapView == null) {
      return;
    }
    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return;
      }

      AdaptMarker adaptMarker = (AdaptMarker) marker;
      adaptMarker.naviStart = naviStart;
      adaptMarker.naviEnd = naviEnd;
    }
    mapView.getMap().requestRender();
  }

  @Override
  void setOnClickListener(String markerId, DidiMap.OnMarkerClickListener listener) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return;
      }

      ((AdaptMarker) marker).setOnClickListener(listener);
    }
  }

  /**
   * The flag is set on the map view as a whole; the marker id only has to name an existing marker.
   */
  @Override
  void setOnTapMapInfoWindowHidden(String markerId, boolean enable) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return;
      }

      mapView.setOnTapMapViewInfoWindowHidden(enable);
    }
    mapView.getMap().requestRender();
  }

  @Override
  void setPosition(String markerId, LatLng position) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return;
      }

      ((AdaptMarker) marker).setPosition(MapUtil.getGeoPointFromLatLng(position));

    }
    mapView.getMap().requestRender();
  }

  /**
   * Moves the marker and, when it is the tapped one, the shown bubble too, without requesting a
   * render.
   */
  @Override
  void setPositionNotUpdate(String markerId, LatLng position) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return;
      }

      ((AdaptMarker) marker).setPosition(MapUtil.getGeoPointFromLatLng(position));
      String clickMarkerId = mapView.getMarkerOnTapedId();
      if (markerId.equals(clickMarkerId)) {
        if (mapView.shownBubble != null) {
          GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(position);
          mapView.shownBubble.setPosition(geoPoint);
        }
      }
    }
  }

  /**
   * Like setMarkerRotateAngle but without requesting a render.
   */
  @Override
  void setRotateAngleNotUpdate(String markerId, float rotateAngle) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return;
      }

      ((AdaptMarker) marker).setRotateAngle(rotateAngle);

    }
  }

  /**
   * Acts only on the tapped marker: it clears the tapped id so the following refreshBubble sees an
   * empty previous id and re-renders without the switch animation.
   */
  @Override
  void setSnippet(String markerId, String snippet) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      String mCurOnTapedMarkerId = mapView.getMarkerOnTapedId();
      if (!markerId.equals(mCurOnTapedMarkerId)) {
        return;
      } else {
        mapView.changeMarkerOnTapedId("", true, true);
      }
    }

    refreshBubble(markerId);
  }

  /**
   * Same flow as setSnippet, rebuilding the window from the marker's current title.
   */
  @Override
  void setTitle(String markerId, String title) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      String mCurOnTapedMarkerId = mapView.getMarkerOnTapedId();
      if (!markerId.equals(mCurOnTapedMarkerId)) {
        return;
      } else {
        mapView.changeMarkerOnTapedId("", true, true);
      }
    }

    refreshBubble(markerId);
  }

  @Override
  void setVisible(String markerId, boolean visible) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return;
      }

      // Applies to any overlay type, not only markers.
      marker.setVisible(visible);
    }
    if (mapView != null) {
      mapView.getMap().requestRender();
    }
  }

  @Override
  void setZIndex(String markerId, float zIndex) {
    if (mapView == null) {
      return;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.findOverlay(markerId, false);
      if (marker == null) {
        return;
      }

      // After changing the z-index the overlay is put into the map view again, and the render is
      // requested while still holding the lock.
      marker.setZIndex(zIndex);
      mapView.putOverlay(marker);
      mapView.getMap().requestRender();
    }
  }

  /**
   * Mirrors onTouch's branches, but the non-bubble path goes through onTouch, which only posts a
   * message. So true means the request was accepted, not that the window is already drawn.
   */
  @Override
  boolean showInfoWindow(String markerId) {
    if (mapView == null) {
      return false;
    }

    AdaptOverlay marker = mapView.getOverlay(markerId);
    if (marker == null) {
      return false;
    }

    if ((marker instanceof AdaptMarker) == false) {
      return false;
    }

    AdaptMarker adaptMarker = (AdaptMarker) marker;
    if (!adaptMarker.carMarker.isInfoWindowEnable()) {
      return false;
    }

    if (adaptMarker.carMarker.isBubbleStyle()) {
      BubblesOverlay bubbles = mapView.getBubblesOverlay();
      if (bubbles == null) {
        bubbles = new BubblesOverlay(mapView.getContext());
        mapView.setBubblesOverlay(bubbles);
      }

      if (!bubbles.containsBubble(adaptMarker.carMarker.getBubbleId())) {
        BubbleOptions bubble = new BubbleOptions();

        bubble.setStyle(adaptMarker.carMarker.getBubbleStyle());
        bubble.setMarker(adaptMarker.carMarker);
        bubble.setContent(VersionUtil.isEmpty(adaptMarker.carMarker.getBubbleContent())
                ? adaptMarker.carMarker.getTitle() : adaptMarker.carMarker.getBubbleContent());
        adaptMarker.carMarker.setBubbleId(bubbles.addBubble(bubble, null));
      }
    } else {
      onTouch(adaptMarker, false, null);
    }
    mapView.getMap().requestRender();

    return true;
  }

  /**
   * Returns the marker's own startAnimation result and requests a render in either case.
   */
  @Override
  boolean startAnimation(String markerId) {
    if (mapView == null) {
      return false;
    }

    synchronized (mapView.overlayLock) {
      AdaptOverlay marker = mapView.getOverlay(markerId);
      if (marker == null) {
        return false;
      }

      if ((marker instanceof AdaptMarker) == false) {
        return false;
      }

      boolean rtn = ((AdaptMarker) marker).startAnimation();
      mapView.getMap().requestRender();
      return rtn;
    }
  }

  /**
   * Contract for the map view's drag listener: startDrag arms or cancels a drag for a marker id,
   * onDragTouch feeds it touch events, and clear resets it.
   */
  public interface MarkerDragListener {
    void onDragTouch(MotionEvent event);

    void clear();

    void startDrag(String markerId);
  }

  /**
   * Holds the marker being dragged and whether a drag is active; clearMarkers resets both through
   * clear().
   */
  private MarkerDragListener dragHandler = new MarkerDragListener() {
    private CarMarker dragMarker = null;
    private boolean dragging = false;

    // Ignored until startDrag has armed a draggable marker. Up, cancel and outside end the drag
    // and notify the listener; move repositions the marker and notifies it; down and other actions
    // do nothing.
    @Override public void onDragTouch(MotionEvent event) {
      if (!dragging) {
        return;
      }
      if (dragMarker == null) {
        return;
      }
      DidiMap.OnMarkerDragListener listener = dragMarker.getDragListener();
      int action = event.getAction();
      switch (action) {
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
        case MotionEvent.ACTION_UP:
          dragging = false;
          if (listener != null) {
            listener.onMarkerDragEnd(dragMarker);
          }
          dragMarker = null;
          break;
        case MotionEvent.ACTION_MOVE:
          // Touch coordinates are truncated to whole pixels before being projected from screen to
          // map coordinates.
          int touchX = (int) event.getX();
          int touchY = (int) event.getY();
          DoublePoint dp = new DoublePoint(touchX, touchY);
          OnMapTransformer lateTransformer = mapView.getMap().getProjection();
          GeoPoint gp = lateTransformer.fromScreenLocation(dp);
          LatLng newLaLng = MapUtil.getLatLngFromGeoPoint(gp);
          dragMarker.setPosition(newLaLng);
          if (listener != null) {
            listener.onMarkerDrag(dragMarker);
          }
          break;
        case MotionEvent.ACTION_DOWN:
        default:
      }
    }

    @Override
    public void clear() {
      dragging = false;
      dragMarker = null;
    }

    // A blank id cancels any drag. An unknown id leaves dragMarker null, so onDragTouch returns
    // early. A non-draggable marker resets both fields, and only a draggable one arms the drag and
    // fires onMarkerDragStart.
    @Override
    public void startDrag(String markerId) {
      if (markerId.trim().length() == 0) {
        dragMarker = null;
        dragging = false;
        return;
      }

      dragMarker = getMarkerOf(markerId);
      if (dragMarker == null) {
        return;
      }

      if (dragMarker.isDraggable()) {
        dragging = true;
        DidiMap.OnMarkerDragListener listener = dragMarker.getDragListener();
        if (listener != null) {
          listener.onMarkerDragStart(dragMarker);
        }
      } else {
        dragMarker = null;
        dragging = false;
      }
    }
  };
}
