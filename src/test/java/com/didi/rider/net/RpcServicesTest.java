package com.didi.rider.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.rider.net.api.BaseResponse2;
import com.didi.rider.net.api.FileUploadRpcService;
import com.didi.rider.net.api.MessageService;
import com.didi.rider.net.api.TripRpcService;
import com.didi.rider.net.api.UserRpcService;
import com.didi.rider.net.entity.OnlineStatEntity;
import com.didi.rider.net.entity.UploadImageResultEntity;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.rider.net.entity.message.MessagePage;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.net.entity.trip.StationEntity;
import com.didi.rider.net.entity.trip.TripEntity;
import com.didi.rider.net.entity.user.UserInfoEntity;
import com.didi.rider.server.RiderServer;
import com.didichuxing.foundation.codec.StreamUtils;
import com.didichuxing.foundation.rpc.RpcService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The services of net/api made by RpcServiceFactory, against the rider server stand-in on a
 * loopback port: what each call returns follows from the calls before it. The app's own
 * Application (the manifest's) starts, so the host's services are there as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class RpcServicesTest {

    private RiderServer server;

    @Before
    public void startServer() {
        server = RiderServer.start();
        NetTestSupport.pointAt(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Records one callback and the thread that it ran on. */
    private static class Recorder<T> extends RiderRpcCallback<T> {
        T result;
        SFRpcException failure;
        Thread thread;

        @Override
        public void onRpcSuccess(T result, long time) {
            this.result = result;
            thread = Thread.currentThread();
        }

        @Override
        public void onRpcFailure(SFRpcException e) {
            failure = e;
            thread = Thread.currentThread();
        }

        Recorder<T> await() throws InterruptedException {
            for (int i = 0; i < 200 && thread == null; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no callback", thread != null);
            return this;
        }
    }

    private static String ids(StationEntity station) {
        StringBuilder ids = new StringBuilder();
        for (DeliveryEntity delivery : station.deliveryList) {
            ids.append(ids.length() == 0 ? "" : ",").append(delivery.deliveryId);
        }
        return ids.toString();
    }

    @Test
    public void aTripGoesFromDispatchThroughDeliveryToIncome() throws Exception {
        TripRpcService trips = RpcServiceFactory.createService(TripRpcService.class);
        assertEquals(0, trips.getWorkStatus(1).getErrorCode());

        // the first poll of the online rider finds no trip; the next brings the order that came in
        assertTrue(trips.listTrips().getData().tripId.isEmpty());
        TripEntity trip = trips.listTrips().getData();
        StationEntity shop = trip.nodeList.get(0);
        assertTrue(shop.isStartNode());
        String ids = ids(shop);
        trips.updateDeliveryStatus(trip.tripId, ids, 130, 0);
        assertEquals(2, trips.listTrips().getData().nodeList.get(0).status);
        trips.updateDeliveryStatus(trip.tripId, ids, 140, 0);
        StationEntity customer = trips.listTrips().getData().nodeList.get(0);
        assertTrue(customer.isEndNode());
        trips.updateDeliveryStatus(trip.tripId, ids, 150, 0);
        trips.updateDeliveryStatus(trip.tripId, ids, 160, 0);
        // still online, so a later poll brings the next trip
        assertTrue(trips.listTrips().getData().tripId.isEmpty());
        assertNotEquals(trip.tripId, trips.listTrips().getData().tripId);
        // a code that does not fit the station is refused
        BaseResponse2<Object> refused = trips.updateDeliveryStatus(trip.tripId, ids, 150, 0);
        assertEquals(RiderServer.ERRNO_BAD_REQUEST, refused.getErrorCode());

        Recorder<OnlineStatEntity> flow = new Recorder<>();
        RpcServiceFactory.createService(UserRpcService.class).getAccumulationFlow(0, flow);
        flow.await();
        assertSame(Looper.getMainLooper().getThread(), flow.thread);
        assertEquals(shop.deliveryList.size(), flow.result.deliveryCount);
        assertEquals("9.00", flow.result.amount);
    }

    @Test
    public void messagesSyncAndAreMarkedRead() throws Exception {
        MessageService messages = RpcServiceFactory.createService(MessageService.class);
        MessagePage page = messages.listMessages(0).getData();
        MessageItemEntity welcome = page.data.get(0);
        assertTrue(welcome.isUnread());

        final List<Object> marked = new ArrayList<>();
        messages.markRead(String.valueOf(welcome.mid), new RpcService.Callback<BaseResponse2<MessagePage>>() {
            @Override
            public void onSuccess(BaseResponse2<MessagePage> result) {
                marked.add(result);
            }

            @Override
            public void onFailure(IOException e) {
                marked.add(e);
            }
        });
        for (int i = 0; i < 200 && marked.isEmpty(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(marked), marked.get(0) instanceof BaseResponse2);
        assertTrue(!messages.listMessages(0).getData().data.get(0).isUnread());
        // nothing newer than the page's stop time
        assertTrue(messages.listMessages(page.stopTime).getData().data.isEmpty());
    }

    @Test
    public void aPhotoIsUploadedAsMultipartAndCanBeFetchedAgain() throws Exception {
        File photo = File.createTempFile("timeout", ".jpg");
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, 0, 1, 2, (byte) 0x80, '\r', '\n', (byte) 0xff, (byte) 0xd9};
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }

        Recorder<UploadImageResultEntity> upload = new Recorder<>();
        RpcServiceFactory.createService(FileUploadRpcService.class).uploadFile(photo, 1, upload);
        upload.await();

        assertEquals("1", server.received("common/file/upload").get(0).get("type"));
        try (InputStream in = new URL(upload.result.downloadUrl).openStream()) {
            assertArrayEquals(bytes, StreamUtils.readBytes(in));
        }
    }

    @Test
    public void aServerErrorFailsTheCall() throws Exception {
        server.setDown(true);
        Recorder<UserInfoEntity> user = new Recorder<>();
        RpcServiceFactory.createService(UserRpcService.class).getUserInfo(user);

        assertTrue(user.await().failure.getCause() instanceof IOException);
        assertTrue(user.failure.getMessage(), user.failure.getMessage().contains("503"));
    }

    @Test
    public void anExpiredLoginIsPublishedAsAnInvalidToken() throws Exception {
        server.expireSession(NetTestSupport.TOKEN);
        Recorder<UserInfoEntity> user = new Recorder<>();
        RpcServiceFactory.createService(UserRpcService.class).getUserInfo(user);

        assertEquals(RiderServer.ERRNO_LOGIN_EXPIRED, user.await().failure.getResponse().getErrorCode());
        assertTrue(RpcErrorRepo.getInstance().isTokenInvalid(RpcErrorRepo.getInstance().getLastError()));
    }

    @Test
    public void aLostConnectionFailsTheCallAfterItsRetries() throws Exception {
        server.stop();
        Recorder<UserInfoEntity> user = new Recorder<>();
        RpcServiceFactory.createService(UserRpcService.class).getUserInfo(user);

        assertTrue(String.valueOf(user.await().failure.getCause()), user.await().failure.getCause() instanceof java.io.IOException);
    }
}
