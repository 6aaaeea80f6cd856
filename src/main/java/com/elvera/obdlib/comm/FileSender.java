/*
 * Sends a byte array to the device as a chain of acknowledged packets on its own worker thread.
 * start does nothing for null or empty data; once the looper is ready, onLooperPrepared registers
 * a FileAckReceiver and posts the start message. Each step sends one chunk of at most 256 bytes as
 * a DataFrame broadcast on device_send_cmd and arms a timeout. A successful packet ack cancels the
 * timeout and triggers the next chunk, while a final ack or a timeout calls quit and reports to
 * the listener. sentBytes is the single offset that both slicing and packet typing read.
 */
package com.elvera.obdlib.comm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.google.gson.Gson;
import com.elvera.obdlib.bean.DataFrame;
import com.elvera.obdlib.bean.ReturnCode;
import com.elvera.obdlib.callback.FileSendListener;
import com.elvera.obdlib.utils.ObdCommonUtils;
import com.elvera.obdlib.utils.message.ObdMessage;

public class FileSender extends HandlerThread {
    private Handler handler;
    private Context context;
    private Gson gson = new Gson();
    private FileSendListener listener;

    private int sequence;
    private byte[] data;
    private int sentBytes;

    @Override
    public synchronized void start() {
        // With nothing to send, the thread never starts, so onLooperPrepared never runs and no
        // receiver is registered.
        if (data == null || data.length == 0) return;

        super.start();
    }

    @Override
    protected void onLooperPrepared() {
        handler = new FileSendHandler(getLooper());
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DATA_AVAILABLE");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

        handler.obtainMessage(2).sendToTarget();
    }

    @Override
    public boolean quit() {
        // Unregisters the ack receiver before stopping the looper, so no further acks reach this
        // sender.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        return super.quit();
    }

    /**
     * Process the acknowledge of a file sending.
     */
    final void onFinalAck(ObdMessage msg) {
        // Stops the transfer before notifying anyone. Progress is then reported as sentBytes of
        // data.length, followed by success only if the ack's return code is 0.
        quit();

        if (listener != null) {
            listener.onFileSending(sentBytes, data.length);
            if (isAckSuccess(msg))
                listener.onFileSentSuccess(data.length);
            else
                listener.onFileSentFailure("fail to send last packet");
        }
    }

    /**
     * Send packet.
     */
    private void sendPacket(int type, byte[] bytes) {
        // A null or empty chunk sends nothing and leaves sequence and sentBytes unchanged.
        if (bytes != null && bytes.length > 0) {
            DataFrame frame = new DataFrame(type);
            frame.setData(bytes);
            // Unlike in CommandSender, this counter is not masked; message 2 resets it to 0 before
            // the first packet.
            frame.setSequence(sequence++);

            Intent intent = new Intent("device_send_cmd");
            intent.putExtra("cmd", frame);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            // Advanced after the broadcast, so the next getPacketType and nextChunk calls start at
            // the following byte.
            sentBytes += bytes.length;
        }
    }

    /**
     * Slice the next packet with size 256 maximum.
     *
     * @return next packet, null if there is no more
     */
    private byte[] nextChunk() {
        // Example: 600 bytes of data gives chunks of 256, 256 and 88 bytes. At sentBytes 512,
        // remains is 88, so an 88-byte buffer is copied. When remains is 0, null is returned.
        int remains = data.length - sentBytes;
        byte[] buffer = null;

        if (remains >= 256) {
            buffer = new byte[256];
            System.arraycopy(data, sentBytes, buffer, 0, 256);
        } else if (remains > 0) {
            buffer = new byte[remains];
            System.arraycopy(data, sentBytes, buffer, 0, remains);
        }

        return buffer;
    }

    /**
     * Return the packet type of the next packet.
     */
    private int getPacketType() {
        // For 600 bytes: sentBytes 0 gives type 8; sentBytes 256 leaves 344, so type 9; sentBytes
        // 512 leaves 88, so type 10. remains still includes the chunk about to be sent.
        int remains = data.length - sentBytes;
        int type = -1;

        if (sentBytes == 0)
            type = 8;
        else if (remains >= 256)
            type = 9;
        else if (remains < 256)
            type = 10;

        return type;
    }

    final void onPacketAck(ObdMessage msg) {
        // Called from FileAckReceiver on the thread that delivers local broadcasts. Only a
        // successful ack cancels the pending timeout and queues message 3; a failed ack leaves the
        // timeout armed. Progress is reported either way.
        if (isAckSuccess(msg)) {
            handler.removeMessages(1);
            handler.obtainMessage(3).sendToTarget();
        }
        if (listener != null) listener.onFileSending(sentBytes, data.length);
    }

    private boolean isAckSuccess(ObdMessage msg) {
        // A null message or empty text counts as failure. Otherwise the text is parsed as JSON
        // into ReturnCode, and only a return code of 0 counts as success.
        if (msg == null || TextUtils.isEmpty(msg.getMsg())) return false;

        ReturnCode returnCode = gson.fromJson(msg.getMsg(), ReturnCode.class);
        return returnCode.getReturnCode() == 0;
    }

    /**
     * Field initializers run before the constructor body, so the receiver exists by the time
     * onLooperPrepared registers it.
     */
    private BroadcastReceiver receiver = new FileAckReceiver(this);

    public FileSender(Context context, byte[] data, FileSendListener listener) {
        super("FileSender");
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    private class FileSendHandler extends Handler {

        private FileSendHandler(Looper looper) {
            super(looper);
            // never executed; only references Hack
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // start: send the first packet
                case 2:
                    // Blocks the worker for 1400 ms before the first packet goes out.
                    ObdCommonUtils.sleepQuietly(1400L);

                    // Starts from byte 0 with sequence 0. Type 8 marks the first packet, matching
                    // what getPacketType returns when sentBytes is 0.
                    sequence = 0;
                    sentBytes = 0;
                    int type = 8;
                    byte[] bytes = nextChunk();
                    sendPacket(type, bytes);
                    // The first packet gets a 10 s timeout and later packets get 3 s. If message 1
                    // is still queued when its delay expires, the transfer fails.
                    sendEmptyMessageDelayed(1, 10000L);
                    break;

                // previous packet acknowledged: send the next one
                case 3:
                    // The type is read before nextChunk and sendPacket move sentBytes. If all data
                    // has already gone out, nextChunk returns null and nothing is sent, but the 3
                    // s timeout is still armed.
                    type = getPacketType();
                    bytes = nextChunk();
                    sendPacket(type, bytes);
                    sendEmptyMessageDelayed(1, 3000L);
                    break;

                // timeout
                case 1:
                    // Reports failure before quitting; quit also unregisters the receiver, so any
                    // late ack is ignored.
                    if (listener != null)
                        listener.onFileSentFailure("File sending time out");
                    quit();
                    break;
            }
        }
    }
}
