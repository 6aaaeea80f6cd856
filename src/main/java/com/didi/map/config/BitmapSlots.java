/*
 * Keeps two bitmap entries, a primary slot and a replacement slot, along with alpha and visibility
 * flags. setSlot fills one slot, and getSlot returns the replacement only when it is requested and
 * present, otherwise the primary.
 */
package com.didi.map.config;

import android.graphics.Bitmap;

public class BitmapSlots {
	protected BitmapEntry primary;
	protected BitmapEntry secondary;
	public float alpha = 0;
	public boolean visible = false;

	public static class BitmapEntry {
		public Bitmap bitmap;
		protected int version;
		protected String key;
	}

	public BitmapEntry getSlot(boolean replace) {
		if (replace && secondary != null) {
			return secondary;
		} else {
			return primary;
		}
	}

	/**
	 * A null bitmap or key leaves both slots unchanged; each call builds a fresh entry instead of
	 * mutating the old one.
	 */
	public void setSlot(boolean replace, Bitmap bitmap, String key, int version) {
		if (bitmap == null || key == null) {
			return;
		}

		BitmapEntry entry = new BitmapEntry();
		entry.bitmap = bitmap;
		entry.key = key;
		entry.version = version;

		if (replace) {
			secondary = entry;
		} else {
			primary = entry;
		}
	}
}
