/*
 * Contract for a view placed on the map: attach adds it to a container, refresh redraws it, and
 * size changes come through SizeChangeListener. The nested enums turn stored ints into anchor
 * positions and directions.
 */
package com.didi.map.config;

import android.view.ViewGroup;

import com.didi.map.alpha.maps.internal.SizeChangeListener;

public interface MapPositionedView extends SizeChangeListener {
	public enum AnchorPosition {
		LEFT_BOTTOM(0), CENTER_BOTTOM(4), RIGHT_BOTTOM(1), LEFT_TOP(3), CENTER_TOP(
				5), RIGHT_TOP(2);

		public final int pos;

		private AnchorPosition(int pos) {
			this.pos = pos;
		}

		/**
		 * Looks up by the pos field, not the ordinal; for example, 4 gives CENTER_BOTTOM, and
		 * values outside 0 to 5 fall back to LEFT_BOTTOM.
		 */
		public static AnchorPosition fromPos(int pos) {
			AnchorPosition ap = LEFT_BOTTOM;
			if (pos < 0 || pos >= AnchorPosition.values().length) {
				pos = 0;
			}
			for (AnchorPosition ations : AnchorPosition.values()) {
				if (ations.pos == pos) {
					return ations;
				}
			}
			return ap;
		}
	}

	public enum Direction {
		LEFT(0), RIGHT(1), BOTTOM(2), TOP(3);

		public int direction;

		private Direction(int direction) {
			this.direction = direction;
		}

		/**
		 * Indexes by ordinal, which matches direction because the constants are declared in order
		 * 0 to 3.
		 */
		public static final Direction fromValue(int index) {
			if (index < 0 || index >= values().length) {
				index = 0;
			}
			return values()[index];
		}
	}

	/**
	 * 刷新界面元素
	 */
	public void refresh();

	/**
	 * 添加并显示界面元素
	 */
	public boolean attach(ViewGroup container);

}
