package com.didi.hawiinav.http;

import com.didi.hotpatch.Hack;

public class lsleskeiskm {
    static {
        try {
            // Failure to load the library is only printed, so the class still initializes; the
            // native methods below then throw when called.
            System.loadLibrary("hawiinav");
        }catch (Throwable ex){
            ex.printStackTrace();
        }

        // Boolean.FALSE unboxes to false, so this block never runs; it only keeps a reference to
        // Hack.
        if(Boolean.FALSE){
            try{
                System.out.println(Hack.class);
            }catch (Throwable ex){}
        }
    }

    // JNI entry points of libhawiinav; their names are bound by the native library.
    public static native byte[] zcmsdlfljwpkssd(byte[] data);
    public static native byte[] skciopqnmqwpdmc(byte[] data);

}
