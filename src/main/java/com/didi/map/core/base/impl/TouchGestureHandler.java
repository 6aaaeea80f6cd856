/*
 * Turns raw touch events on a view into map gestures delivered through a GestureDispatcher.
 * Single-finger events feed an Android GestureDetector for taps, double taps, long presses,
 * scrolls and flings. Once a second finger lands, the detector is not fed again until the next
 * first-finger down, and two-finger moves go through handleMove instead. handleMove sets
 * gestureMode to 1 for a vertical slide, 2 for a rotation, 3 for a zoom or 4 for a scroll, with 0
 * meaning undecided. Once a mode is chosen only its branch can fire, and with a lower threshold
 * than the one needed to choose it.
 */
package com.didi.map.core.base.impl;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.map.alpha.maps.internal.DisplayUtil;
import com.didi.map.common.utils.GeometryUtil;
import com.didi.map.core.base.MapEngine;

import java.lang.reflect.Method;

public class TouchGestureHandler implements View.OnTouchListener {
	/**
	 * When the magnitude of the cosine between the old and new finger vectors is at or above this
	 * value, the fingers count as not rotated; this also excludes angles near 180 degrees.
	 */
	private static final float COS_ROTATE_THRESHOLD = (float) Math.cos(0.0017453292780017621);

	private MapEngine mapView;
	private GestureDetector gestureDetector;

	private int gestureMode;

	private PointF finger1 = new PointF();
	private PointF finger2 = new PointF();
	/**
	 * Finger positions at the second-finger down or at the last emitted two-finger event; small
	 * moves add up against these until a threshold is crossed.
	 */
	private PointF lastFinger1 = new PointF();
	private PointF lastFinger2 = new PointF();
	/**
	 * These PointF objects are reused and overwritten on later moves, yet the same instances are
	 * passed to listeners.
	 */
	private PointF pivot = new PointF();
	private PointF midpoint = new PointF();
	private PointF rotationPivot = new PointF();
	private GestureDispatcher listener;
	/**
	 * Time of the second-finger down, reset to 0 by each first-finger down.
	 */
	private long downTime = 0;
	/**
	 * Stays true from the second-finger down until the next ACTION_DOWN, even after a finger
	 * lifts.
	 */
	private boolean twoFingerActive;
	private boolean twoFingerUp;

	public TouchGestureHandler() {
		gestureDetector = new GestureDetector(new GestureListener());
		listener = new GestureDispatcher();
	}

	public void setMapView(MapEngine mapView) {
		this.mapView = mapView;
	}

	public void addListener(MapGestureListener listener) {
		// Adding and removing listeners both lock on the dispatcher.
		synchronized (this.listener) {
			this.listener.addListener(listener);
		}
	}

	public void removeListener(MapGestureListener listener) {
		synchronized (this.listener) {
			this.listener.removeListener(listener);
		}
	}

	public void addGestureListener(com.didi.map.core.base.impl.GestureListener listener) {
		addListener(listener);
	}

	public void removeGestureListener(com.didi.map.core.base.impl.GestureListener listener) {
		removeListener(listener);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_UP:
			// Only the first pointer-up of a two-finger gesture is reported; it returns before the
			// gesture detector can see the event.
			if (!twoFingerUp) {
				twoFingerUp = true;
				listener.onTwoFingerUp();
				return true;
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			// Each new two-finger gesture resets the mode and records the baseline finger
			// positions.
			downTime = System.currentTimeMillis();
			gestureMode = 0;
			twoFingerActive = true;
			twoFingerUp = false;
			readPointers(lastFinger1, lastFinger2, event);
			listener.onTwoFingerDown();
			return true;

		case MotionEvent.ACTION_DOWN:
			// With downTime at 0, a later ACTION_UP computes a duration equal to the current time,
			// which fails the 200 ms test for a two-finger tap.
			downTime = 0;
			twoFingerActive = false;
			listener.onDown(event.getX(), event.getY());
			break;

		case MotionEvent.ACTION_MOVE:
			// Once one finger has lifted, the remaining finger's moves go to onMove instead of
			// handleMove.
			if (twoFingerActive && !twoFingerUp) {
				readPointers(finger1, finger2, event);
				handleMove();
				return true;
			} else {
				listener.onMove(event.getX(), event.getY());
			}
			break;

		case MotionEvent.ACTION_UP:
			long now = System.currentTimeMillis();
			long duration = now - downTime;
			if (gestureMode == 0 && duration > 0)//防止极端情况
			{
				// A two-finger tap needs no mode to have been chosen, an up within 200 ms of the
				// second-finger down and fingers more than 50 px apart at that down. For fingers
				// at (100,100) and (160,100), the distance is 60 and the tap is reported at
				// (130,100).
				if (duration < 200 && isMoved()) {

					float pivotX = (lastFinger1.x + lastFinger2.x) / 2f;
					float pivotY = (lastFinger1.y + lastFinger2.y) / 2f;
					listener.onTwoFingerSingleTap(pivotX, pivotY);
				}

			}
			listener.onUp(event.getX(), event.getY());
			break;

		default:
			break;
		}

		// The detector sees events only while no two-finger gesture is active.
		if (!twoFingerActive)
		{
		    gestureDetector.onTouchEvent(event);
        }

		return true;
	}


	/**
	 * Compares the squared distance between the fingers at the second-finger down with 2500.
	 * Fingers 30 and 40 px apart give exactly 2500, which returns false.
	 */
	private boolean isMoved() {
		double xDiff = lastFinger1.x - lastFinger2.x;
		double yDiff = lastFinger1.y - lastFinger2.y;
		return xDiff * xDiff + yDiff * yDiff > 50 * 50; //单点点击为circle
	}

	private void handleMove() {
		// screen moving
		float dx1 = finger1.x - lastFinger1.x;
		float dy1 = finger1.y - lastFinger1.y;
		float dx2 = finger2.x - lastFinger2.x;
		float dy2 = finger2.y - lastFinger2.y;
		if (gestureMode == 0 || gestureMode == 1) {
			// A slide is first chosen only after some finger moves more than 24 px on an axis;
			// once sliding, 8 px is enough.
			double threshold = (gestureMode == 0) ? 24 : 8;
			if (Math.abs(dx1) > threshold || Math.abs(dy1) > threshold
					|| Math.abs(dx2) > threshold || Math.abs(dy2) > threshold) {
				// vertical screen sliding has priority
				if (dy1*dy2 > 0 && Math.abs(dy1) > Math.abs(dx1)*1.2
						&& Math.abs(dy2) > Math.abs(dx2)*1.2) {
					// Needs both fingers moving in the same vertical direction, each with a
					// vertical delta above 1.2 times its horizontal one. With dy1=30, dx1=10,
					// dy2=26 and dx2=5, the listener gets 30, the larger delta.
					gestureMode = 1;
					lastFinger1.set(finger1.x, finger1.y);
					lastFinger2.set(finger2.x, finger2.y);
					listener.onTwoFingerMoveVertical(Math.abs(dy1) > Math
							.abs(dy2) ? dy1 : dy2);
					return;
				}
			}
		}

		// Vectors from finger1 to finger2 at the baseline and now, and their lengths.
		double lx = lastFinger2.x - lastFinger1.x;
		double ly = lastFinger2.y - lastFinger1.y;
		double x = finger2.x - finger1.x;
		double y = finger2.y - finger1.y;
		double llen = Math.sqrt(lx * lx + ly * ly);
		double len = Math.sqrt(x * x + y * y);

		// two fingers turning screen
		if (gestureMode == 0 || gestureMode == 2) {
			double l = llen * len;
			if (l > 0d) {
				// The baseline vector (100,0) and the current (100,10) give a cosine of about
				// 0.995, an angle of about 5.71 degrees and a cross product of +1000. The angle is
				// positive and above 5, so rotation is chosen.
				double cosAngle = (lx * x + ly * y) / l;
				if (Math.abs(cosAngle) < COS_ROTATE_THRESHOLD) {
					double angle = 180 * Math.acos(cosAngle) / Math.PI;
					// acos only yields 0 to 180 degrees, so the sign of the cross product supplies
					// the direction.
					if (lx * y - ly * x < 0f) {
						angle = -angle;
					}

					double threshold = (gestureMode == 0) ? 5 : 1;
					if (Math.abs(angle) > threshold) {
						gestureMode = 2;
						PointF p1, p2;
						// If GeometryUtil.intersection's point for the old and new finger
						// positions lies near the screen center, both pivots are the center.
						// Otherwise they are the baseline midpoint and the current midpoint.
						if (isInCenterArea()) {
							int centerX = (mapView == null) ? 0 : mapView
									.getScreenRect().width() / 2;
							int centerY = (mapView == null) ? 0 : mapView
									.getScreenRect().height() / 2;
							rotationPivot.set(centerX, centerY);
							p1 = p2 = rotationPivot;
						} else {
							pivot.set((lastFinger1.x + lastFinger2.x) / 2f,
									(lastFinger1.y + lastFinger2.y) / 2f);
							midpoint.set((finger1.x + finger2.x) / 2f,
									(finger1.y + finger2.y) / 2f);
							p1 = pivot;
							p2 = midpoint;
						}
						listener.onTwoFingerRotate(p1, p2, (float) angle);
						lastFinger1.set(finger1.x, finger1.y);
						lastFinger2.set(finger2.x, finger2.y);
						return;
					}
				}
			}
		}

		// zooming screen
		if ((gestureMode == 0 || gestureMode == 3) && llen > 0) {
			double ratio = len / llen;
			double threshold = (gestureMode == 0) ? 0.05d : 0.025d;
			// A finger distance going from 200 to 212 gives a ratio of 1.06, above 0.05, so zoom
			// is chosen; once zooming, a change of 2.5% is enough.
			if (Math.abs(ratio - 1d) > threshold) {
				gestureMode = 3;
				pivot.set((lastFinger1.x + lastFinger2.x) / 2f,
						(lastFinger1.y + lastFinger2.y) / 2f);
				midpoint.set((finger1.x + finger2.x) / 2f,
						(finger1.y + finger2.y) / 2f);
				listener.onTwoFingerMoveAgainst(pivot, midpoint, llen,
						len);
				lastFinger1.set(finger1.x, finger1.y);
				lastFinger2.set(finger2.x, finger2.y);
				return;
			}
		}

		// two fingers scrolling screen
		if (gestureMode == 0 || gestureMode == 4) {
			// A scroll needs more than 80 px on some axis to be chosen and then 8 px; the listener
			// gets the average of the two fingers' deltas.
			double threshold = (gestureMode == 0) ? 80d : 8d;
			if (Math.abs(dx1) > threshold || Math.abs(dy1) > threshold
					|| Math.abs(dx2) > threshold || Math.abs(dy2) > threshold) {
				gestureMode = 4;
				listener.onScroll((dx1 + dx2) / 2f, (dy1 + dy2) / 2f);
				lastFinger1.set(finger1.x, finger1.y);
				lastFinger2.set(finger2.x, finger2.y);
				return;
			}
		}
	}

	private boolean isInCenterArea() {
		PointF p = GeometryUtil.intersection(lastFinger2, lastFinger1, finger2,
				finger1);
		// A null intersection counts as not central.
		return (p == null) ? false : isNearCenter(p.x, p.y);
	}

	private Method getXMethod;
	private Method getYMethod;

	/**
	 * The getX(int) and getY(int) methods are looked up once and cached. Any exception leaves p1
	 * and p2 at their previous values.
	 */
	private void readPointers(PointF p1, PointF p2, MotionEvent event) {
		try {
			if (getXMethod == null) {
				getXMethod = lookupGetX();
				getYMethod = lookupGetY();
			}
			float x1 = (Float) getXMethod.invoke(event, 0);
			float x2 = (Float) getXMethod.invoke(event, 1);
			float y1 = (Float) getYMethod.invoke(event, 0);
			float y2 = (Float) getYMethod.invoke(event, 1);

			p1.set(x1, y1);
			p2.set(x2, y2);
		} catch (Exception e) {
		}

	}

	private Method lookupGetX() throws SecurityException, NoSuchMethodException {
		return MotionEvent.class.getMethod("getX", new Class[] { int.class });
	}

	private Method lookupGetY() throws SecurityException, NoSuchMethodException {
		return MotionEvent.class.getMethod("getY", new Class[] { int.class });
	}

	/**
	 * Tests for a point within a third of the width and height around the center: on a 1080x1920
	 * rect that is plus or minus 360 by 640 around (540,960). Without a map view every bound is 0,
	 * so the result is false.
	 */
	private boolean isNearCenter(float x, float y) {
		int centerX = (mapView == null) ? 0 : mapView.getScreenRect().width() / 2;
		int centerY = (mapView == null) ? 0 : mapView.getScreenRect().height() / 2;
		float dx = (mapView == null) ? 0 : mapView.getScreenRect().width() / 3f;
		float dy = (mapView == null) ? 0 : mapView.getScreenRect().height() / 3f;
		return Math.abs(x - centerX) < dx && Math.abs(y - centerY) < dy;
	}


	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		private PointF doubleTapDownPos = new PointF();
		private boolean doubleTapValid = true;

		@Override
		public boolean onDoubleTap(MotionEvent event) {
			// Returning false leaves double-tap handling to onDoubleTapEvent.
			return false;
		}

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    doubleTapValid = true;

                    // Long press is turned off while the second tap is down so holding it does not
                    // also fire a long press.
                    gestureDetector.setIsLongpressEnabled(false);
                    doubleTapDownPos.set(event.getX(), event.getY());
                    listener.onDoubleTapDown(x, y);
                    return true;

                case MotionEvent.ACTION_MOVE:
                    float distanceX = x - doubleTapDownPos.x;
                    float distanceY = y - doubleTapDownPos.y;

                    // Moving more than 10 px on either axis after the second down cancels the
                    // double tap and reports a drag instead.
                    if (Math.abs(distanceX) > 10 || Math.abs(distanceY) > 10) {
                        doubleTapValid = false;
                        listener.onDoubleTapMove(x, y);
                    }
                    gestureDetector.setIsLongpressEnabled(true);
                    break;

                case MotionEvent.ACTION_UP:
                    // onDoubleTap fires only if the second tap never moved past 10 px;
                    // onDoubleTapUp always fires.
                    if (doubleTapValid) {
                        listener.onDoubleTap(x, y);
                    }
                    doubleTapDownPos.set(0, 0);
                    gestureDetector.setIsLongpressEnabled(true);

                    listener.onDoubleTapUp(x, y);
                    break;
            }
            return true;
        }

		@Override
		public void onLongPress(MotionEvent event) {
			// Drops a long press that fires while a two-finger gesture is active.
			if (!twoFingerActive)
			{
			    listener.onLongPress(event.getX(), event.getY());
            }
		}

		@Override
		public boolean onScroll(MotionEvent start, MotionEvent end,
				float distanceX, float distanceY) {
			// GestureDetector reports distances as previous minus current, so negating them gives
			// the finger's direction of travel.
			listener.onScroll(-distanceX, -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent me1, MotionEvent me2,
				float velocityX, float velocityY) {
		    float dx;
		    if (HWContextProvider.getContext() != null) {
			    // The minimum travel is 40 dp converted to pixels, or 120 px when no context is
			    // available.
			    dx = DisplayUtil.dpToPx(HWContextProvider.getContext(),40);
            } else {
		        dx = 120;
            }
			float x1 = me1.getX();
			float x2 = me2.getX();
			float y1 = me1.getY();
			float y2 = me2.getY();
			// Needs travel beyond dx along an axis together with a speed above 512 on that same
			// axis. With dx at 120, a 150 px horizontal move at velocityX 600 fires, but at 400 it
			// does not.
			if ((x1 - x2 > dx && Math.abs(velocityX) > 512)
					|| (x2 - x1 > dx && Math.abs(velocityX) > 512)
					|| (y1 - y2 > dx && Math.abs(velocityY) > 512)
					|| (y2 - y1 > dx && Math.abs(velocityY) > 512))
			{
				listener.onFling(velocityX, velocityY);
            }

			return true;
		}

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            listener.onSingleTap(x, y);

            return true;
        }
	}
}
