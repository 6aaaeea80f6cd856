/*
 * A Gson target for a single server decision: needPhoto is true when a photo must be taken. A
 * missing key leaves the boolean at its default false.
 */
package com.didi.rider.net.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

public class PreCheckPhotoEntity {

    //返回是否的判定结果，true表示需要拍照，false表示不需要拍照。
    @SerializedName("needPhoto")
    public boolean needPhoto;

    public PreCheckPhotoEntity() {
        // 从不执行，仅保留对 Hack 的引用
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public String toString() {
        return "PreCheckTakenTimeoutEntity{" +
                "needPhoto=" + needPhoto +
                '}';
    }
}
