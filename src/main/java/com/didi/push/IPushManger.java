/*
 * Declares the contract for a push connection manager that also reports connection status through
 * IPushStatus. Callers configure it with a logger, listeners, a PushConfig and a Builder,
 * initialise it with an Android Context, start it, send typed byte payloads, and finally stop and
 * release it. The nested Builder is a mutable holder of connection parameters. Each of its setters
 * assigns one public field and returns the same instance, so calls chain and a later call to the
 * same setter overwrites the earlier value.
 */
package com.didi.push;

import android.content.Context;

import com.didi.hotpatch.Hack;

import java.util.List;

public interface IPushManger extends IPushStatus{

    void setLogger(PushLogger log);

    void init(Context context);

    /**
     * This overload takes the Builder together with an async flag, while setBuilder supplies a
     * Builder on its own.
     */
    void init(Context context, boolean async,
                     Builder builder);

    void setBuilder(Builder builder);

    void start();

    void setPushListener(PushListener listener);

    void setPushConfig(PushConfig pushConfig);

    void removePushListener(PushListener pushListener);


    /**
     * log
     */
        interface PushLogger {
        void logger(String message);
    }

    void sendData(int type, byte[] data);

    /**
     * Like sendData, it takes a plain int type, but it carries a second byte array alongside the
     * payload.
     */
    void sendDataWithExtra(int type, byte[] data, byte[] extra);

    void stop();

    void release();

    enum TPushSendType {
        SEND_MESSAGE,
        SEND_AUDIO,
        RECEIVER_AUDIO,
        SEND_MESSAGE_RESPONSE;
        // 消息回执

        TPushSendType() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    class Builder {
        public Builder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * The fields are public, so values can also be assigned directly without the chained
         * setters, and nothing in the Builder validates them.
         */
        public String token;
        public String phone;
        /**
         * Address and port are kept as strings, and no parsing happens here.
         */
        public String pushIp;
        public String pushPort;
        public String versionCode;
        public String fileIP;
        public String filePort;
        public int role;
        /**
         * The list reference is stored as given, so later changes to the caller's list show
         * through.
         */
        public List<String> dnsIp;
        public int pushRetryCount;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder pushIp(String pushIp) {
            this.pushIp = pushIp;
            return this;
        }

        public Builder pushPort(String pushPort) {
            this.pushPort = pushPort;
            return this;
        }

        public Builder versionCode(String versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        /**
         * This setter writes the field spelled fileIP, not a field matching its own name.
         */
        public Builder fileIp(String fileIp) {
            this.fileIP = fileIp;
            return this;
        }

        public Builder filePort(String filePort) {
            this.filePort = filePort;
            return this;
        }

        public Builder role(int role) {
            this.role = role;
            return this;
        }

        public Builder dnsIp(List<String> dnsIps) {
            this.dnsIp = dnsIps;
            return this;
        }

        /**
         * It sets pushRetryCount, so search for both names when tracing retries.
         */
        public Builder retryCount(int retryCount) {
            this.pushRetryCount = retryCount;
            return this;
        }

    }
}
