/*
 * Supplies an Android View through a single getter.
 */
package com.didi.map.alpha.maps.internal;

import android.view.View;

public interface ViewProvider
{
  View getView();
}
