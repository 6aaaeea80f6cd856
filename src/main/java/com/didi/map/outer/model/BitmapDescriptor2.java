package com.didi.map.outer.model;

import android.graphics.Bitmap;

/** The icon type the factory hands out; any {@link BitmapDescriptor} caller takes it. */
public class BitmapDescriptor2 extends BitmapDescriptor {
    /**
     * The type BitmapDescriptorFactory returns; it adds nothing to BitmapDescriptor.
     */
    public BitmapDescriptor2(Bitmap bitmap) {
        super(bitmap);
    }
}
