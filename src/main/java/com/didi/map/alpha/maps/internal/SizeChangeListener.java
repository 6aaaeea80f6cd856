/*
 * Callback that receives two integer values when a size changes.
 */
package com.didi.map.alpha.maps.internal;

public abstract interface SizeChangeListener
{
  public abstract void onSizeChanged(int paramInt1, int paramInt2);
}
