/*
 * Persists a small local config object through the Storage base class, constructed with the
 * Application taken from ContextHolder and shared as one instance per SingletonHolder. getData is
 * overridden so that readers never see null: the first read of an empty store installs a default
 * config. The counter helper changes the in-memory config, calls save, and then returns the new
 * value. RiderLocalConfig is Parcelable, and its reader and writer must keep the same field order.
 */
package com.didi.rider.data.setting;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.storage.Storage;
import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.Logger2;
import com.didichuxing.swarm.launcher.util.ContextHolder;

public class RiderLocalConfigStorage extends Storage<RiderLocalConfigStorage.RiderLocalConfig> {

    private Logger2 logger;

    /**
     * Callers should use this accessor instead of the public constructor so they all share the one
     * instance that SingletonHolder keeps.
     */
    public static RiderLocalConfigStorage getInstance() {
        return SingletonHolder.getInstance(RiderLocalConfigStorage.class);
    }

    public RiderLocalConfigStorage() {
        super(ContextHolder.get(Application.class));
        logger = Loggers.getLogger(RiderLocalConfigStorage.class.getName());
        // Uses super.getData() so the log shows the raw stored value, which may be null, without
        // triggering the lazy default in getConfig.
        logger.log("RiderLocalConfigStorage() called data:" + super.getData());
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Routes every base-class read through getConfig, so code that calls getData also gets the
     * default instead of null.
     */
    @Override
    public RiderLocalConfig getData() {
        return getConfig();
    }

    /**
     * Must call super.getData() and not getData(), because getData delegates here and the call
     * would recurse without end. The default is installed with setData only, without save.
     */
    public RiderLocalConfig getConfig() {
        if (super.getData() == null) {
            logger.log("getData() called == null");
            setData(new RiderLocalConfig());
        }
        return super.getData();
    }

    /**
     * Both fields start at their defaults (false and 0), which is what an empty store yields.
     */
    public static class RiderLocalConfig implements Parcelable {
        public boolean mScreenNeverDim = false;
        public int mPhoneProtectionPopupLimit = 0;

        RiderLocalConfig() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * Reads fields in the same order writeToParcel writes them: one byte for the flag (any
         * non-zero byte is true), then the int counter.
         */
        protected RiderLocalConfig(Parcel in) {
            mScreenNeverDim = in.readByte() != 0;
            mPhoneProtectionPopupLimit = in.readInt();
        }

        public static final Creator<RiderLocalConfig> CREATOR = new Creator<RiderLocalConfig>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public RiderLocalConfig createFromParcel(Parcel in) {
                return new RiderLocalConfig(in);
            }

            @Override
            public RiderLocalConfig[] newArray(int size) {
                return new RiderLocalConfig[size];
            }
        };

        @Override
        public String toString() {
            return "RiderLocalConfig{" +
                    "mScreenNeverDim=" + mScreenNeverDim +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The boolean is stored as 1 or 0 because it is written as a byte.
            dest.writeByte((byte) (mScreenNeverDim ? 1 : 0));
            dest.writeInt(mPhoneProtectionPopupLimit);
        }
    }

    /**
     * Adds one and persists it before reading it back; from a fresh config the first call stores
     * and returns 1, the next returns 2.
     */
    public int incrementPhoneProtectionPopupLimit() {
        getConfig().mPhoneProtectionPopupLimit += 1;
        save();
        return getConfig().mPhoneProtectionPopupLimit;
    }
}
