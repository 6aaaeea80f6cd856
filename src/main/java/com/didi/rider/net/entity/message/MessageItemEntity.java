/*
 * Message record that ObjectBox stores and Gson reads from JSON, with read-status and expiry
 * checks made against server time.
 */
package com.didi.rider.net.entity.message;

import com.didi.rider.net.ServerClock;
import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

import java.io.Serializable;

@Entity
public class MessageItemEntity implements Serializable {

    public long id;

    public int status;

    public String iconType;

    public String uid;

    public long mid;

    public String title;

    public String content;

    @SerializedName("outcontent")
    public String outContent;

    public int type;

    public long stopTime;

    public String jumpUrl;

    public long failureTime = 0;

    public String tts;

    public String picKey;

    /**
     * Defaults to the server time in seconds when the object is constructed; Gson overwrites it
     * when the JSON carries createTime.
     */
    public long createTime = ServerClock.getServerTimeSeconds();

    public int count;

    /**
     * Any status other than MSG_READ_TYPE (2) counts as unread, so 0, the value before a status is
     * set, also reads as unread.
     */
    public boolean isUnread(){
        return status != MsgReadType.MSG_READ_TYPE;
    }

    /**
     * A failureTime of 0 means the message never expires; with failureTime 100 the message is
     * expired once server time reaches 101.
     */
    public boolean isExpired() {
        return failureTime != 0 && failureTime < ServerClock.getServerTimeSeconds();
    }

    public interface MsgReadType {
        int MSG_NO_READ_TYPE = 1;
        int MSG_READ_TYPE = 2;
    }
}
