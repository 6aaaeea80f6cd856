/*
 * Untyped DataStorage for the message fetch cursor whose reads never yield null: getData delegates
 * to getTimeStamp, which creates and stores a fresh TimeStamp when nothing is stored.
 */
package com.didi.rider.data.message;

import android.content.Context;

import com.didi.app.nova.foundation.storage.DataStorage;
import com.didi.rider.business.message.TimeStamp;

public class TimeStampStorage extends DataStorage {

    @Override
    public Object getData() {
        return getTimeStamp();
    }

    public TimeStampStorage(Context context) {
        super(context);
    }

    public TimeStamp getTimeStamp() {
        TimeStamp timeStamp = (TimeStamp) super.getData();
        if (timeStamp == null) {
            timeStamp = new TimeStamp();
            setData(timeStamp);
        }
        return timeStamp;
    }
}
