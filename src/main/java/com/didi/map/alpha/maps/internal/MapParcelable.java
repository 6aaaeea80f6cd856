/*
 * Groups map types under one name without adding anything to Parcelable.
 */
package com.didi.map.alpha.maps.internal;

import android.os.Parcelable;

public abstract interface MapParcelable
  extends Parcelable
{}
