/*
 * Persists one splash banner through the Storage base class. The stored value is a Parcelable
 * entity with an image URL, a redirect URL and an expiry value, together with plain getters and
 * setters. Storage handles reading and writing the entity. The entity's Parcel constructor and
 * writeToParcel must stay in the same order (long, then two strings), or stored banners would come
 * back with their fields shifted.
 */
package com.didi.rider.data.splash;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.app.nova.foundation.storage.Storage;
import com.didi.hotpatch.Hack;

public class SplashBannerStorage extends Storage<SplashBannerStorage.SplashBannerEntity> {

    public SplashBannerStorage() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * The expiry is kept as a raw long; this class does not check it or compare it with any clock,
     * so callers decide when a banner counts as expired.
     */
    public static class SplashBannerEntity implements Parcelable {
        private long mExpiredAt;
        private String mImageUrl;
        private String mRedirectUrl;

        /**
         * The argument order (image URL, redirect URL, expiry) differs from the field and parcel
         * order, which starts with the expiry.
         */
        public SplashBannerEntity(String imageUrl, String redirectUrl, long expiredAt) {
            this.mExpiredAt = expiredAt;
            this.mImageUrl = imageUrl;
            this.mRedirectUrl = redirectUrl;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * Restores fields in exactly the order writeToParcel writes them; readString can give null
         * for a null URL that was written.
         */
        protected SplashBannerEntity(Parcel in) {
            mExpiredAt = in.readLong();
            mImageUrl = in.readString();
            mRedirectUrl = in.readString();
        }

        /**
         * Write order is long expiry, then image URL, then redirect URL; changing it requires
         * changing the Parcel constructor to match.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(mExpiredAt);
            dest.writeString(mImageUrl);
            dest.writeString(mRedirectUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SplashBannerEntity> CREATOR = new Creator<SplashBannerEntity>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public SplashBannerEntity createFromParcel(Parcel in) {
                return new SplashBannerEntity(in);
            }

            @Override
            public SplashBannerEntity[] newArray(int size) {
                return new SplashBannerEntity[size];
            }
        };

        /**
         * Setters change the entity in place only.
         */
        public long getExpiredAt() {
            return mExpiredAt;
        }

        public void setExpiredAt(long expiredAt) {
            this.mExpiredAt = expiredAt;
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.mImageUrl = imageUrl;
        }

        public String getRedirectUrl() {
            return mRedirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.mRedirectUrl = redirectUrl;
        }
    }
}
