/*
 * Abstract overlay that wraps one child overlay and forwards GL drawing, rendering and tap tests
 * to it. Subclasses decide readiness and interactivity.
 */
package com.didi.map.alpha.adapt;

import com.didi.hotpatch.Hack;

import javax.microedition.khronos.opengles.GL10;

public abstract class ParentOverlay<T extends AdaptOverlay> extends AdaptOverlay {
    protected T child;

    public ParentOverlay() {
        // Never runs; only references the hotpatch class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    public abstract boolean isInteractive();

    public abstract boolean isReady();

    public T getChild() {
        return this.child;
    }

    public void setChild(T child) {
        this.child = child;
    }

    public void drawGl(GL10 gl) {
        if (this.child != null) {
            this.child.drawFrame(gl);
        }
    }

    @Override
    public void draw() {
        if (this.child != null) {
            this.child.render();
        }
        // Invalidates even when there is no child, so the overlay is redrawn either way.
        invalidate();
    }

    public boolean hitTest(float x, float y) {
        // The tap reaches the child only when a child is set and isReady() is true; otherwise it
        // returns false.
        return this.child != null && isReady() && this.child.onTap(x, y);
    }
}
