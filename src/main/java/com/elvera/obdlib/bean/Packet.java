/*
 * A sendable unit that encodes itself to bytes, exposes its id, and is Parcelable.
 */
package com.elvera.obdlib.bean;

import android.os.Parcelable;

public interface Packet extends Parcelable {
    byte[] toBytes();
    int  getId();
}
