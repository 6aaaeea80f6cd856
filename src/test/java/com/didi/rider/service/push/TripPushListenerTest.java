package com.didi.rider.service.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.didi.app.nova.foundation.push.PushMessage;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.sdk.protobuf.PushMessageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TripPushListenerTest {

    private static PushMessage push(String body) {
        return new PushMessage(PushMessageType.kPushMessageTypePassengerOrderStatusReq.getValue(),
                body.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aRepeatOfTheSameMessageWithinHalfASecondIsDroppedAndBadBodiesAreIgnored() throws Exception {
        final List<Long> arrived = new ArrayList<Long>();
        TripPushListener listener = new TripPushListener(new TripPushListener.Callback() {
            @Override
            public void arrive(MessageItemEntity entity) {
                arrived.add(entity.mid);
            }
        });

        listener.onReceive(push("{\"mid\":5}"));
        listener.onReceive(push("{\"mid\":5}"));
        listener.onReceive(push("{\"mid\":6}"));
        listener.onReceive(push(""));
        listener.onReceive(push("not json"));
        listener.onReceive(new PushMessage(0, null));
        Thread.sleep(600);
        listener.onReceive(push("{\"mid\":6}"));

        assertEquals(PushMessageType.kPushMessageTypePassengerOrderStatusReq.getValue(), listener.getPushKey());
        assertEquals(java.util.Arrays.asList(5L, 6L, 6L), arrived);
    }
}
