/*
 * ObjectBoxMessageDao is tested over a real ObjectBox store in a temporary directory. openStore
 * builds the store from MessageEntityModel and skips the test through an assumption when the
 * native library fails to link; closeStore closes whatever store was opened. The DAO answers
 * through ResultCallback, and Result collects one answer, pumping the main looper until it
 * arrives. The test saves four messages for uid "42" and checks paging, the unread count and the
 * per-type summary.
 */
package com.didi.rider.data.message.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.didi.rider.net.ServerClock;
import com.didi.rider.net.entity.message.MessageEntityModel;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.rider.net.entity.message.MessageMeta;
import com.didi.rider.net.entity.message.MessageTypeItemNetEntity;
import com.didi.rider.util.ResultCallback;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import io.objectbox.BoxStore;

/**
 * The message store on a real ObjectBox. ObjectBox ships its native library for x86_64 Linux
 * only, so this test runs where that library loads and is skipped, saying so, elsewhere (Arm).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObjectBoxMessageDaoTest {
    private BoxStore store;
    private ObjectBoxMessageDao dao;

    @Before
    public void openStore() throws Exception {
        // A fresh directory per test keeps stores from earlier runs out.
        File dir = Files.createTempDirectory("messages").toFile();
        try {
            store = MessageEntityModel.createModel().directory(dir).build();
        } catch (LinkageError e) {
            // assumeNoException throws, so the test is reported as skipped and dao is never built.
            Assume.assumeNoException("ObjectBox's native library does not load on "
                    + System.getProperty("os.arch") + "; the store test runs only where it does", e);
        }
        dao = new ObjectBoxMessageDao(store);
    }

    @After
    public void closeStore() {
        // store stays null when the build was skipped.
        if (store != null) {
            store.close();
        }
    }

    /**
     * Holds the one answer of an asynchronous DAO call; done is set by success and by fail alike.
     */
    private static class Result<T> implements ResultCallback<T> {
        T value;
        Throwable error;
        boolean done;

        @Override
        public void success(T result) {
            value = result;
            done = true;
        }

        @Override
        public void fail(Throwable e) {
            error = e;
            done = true;
        }

        T await() throws InterruptedException {
            // At most 200 rounds of 20 ms, about 4 s, draining the main looper each time so
            // callbacks posted there run.
            for (int i = 0; i < 200 && !done; i++) {
                Thread.sleep(20);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no result", done);
            if (error != null) {
                // A failure from the DAO is rethrown, so the test fails with its cause.
                throw new AssertionError(error);
            }
            return value;
        }
    }

    /**
     * Every message belongs to uid "42", and its content "message <mid>" lets the summary be
     * traced back to a message.
     */
    private static MessageItemEntity message(long mid, int type, int status, long failureTime, long createTime) {
        MessageItemEntity m = new MessageItemEntity();
        m.uid = "42";
        m.mid = mid;
        m.type = type;
        m.status = status;
        m.failureTime = failureTime;
        m.createTime = createTime;
        m.content = "message " + mid;
        return m;
    }

    @Test
    public void unreadLiveMessagesArePagedCountedAndSummedByType() throws Exception {
        // Times are in server seconds, the same clock the expiry checks are compared against.
        long now = ServerClock.getServerTimeSeconds();
        Result<List<MessageItemEntity>> saved = new Result<>();
        dao.saveMessages(Arrays.asList(
                message(1, 1, 1, 0, now - 30),          // unread, never expires
                message(2, 1, 1, now + 600, now - 10),  // unread, expires later
                message(3, 1, 2, 0, now - 5),           // read
                message(4, 2, 1, now - 60, now - 20)    // expired
        ), saved);
        assertEquals(4, saved.await().size());

        Result<List<MessageItemEntity>> page = new Result<>();
        dao.loadMessages("42", 1, 0, 10, page);
        List<MessageItemEntity> unread = page.await();
        // Message 3 is read and message 4 has a failure time in the past, so only 1 and 2 come
        // back; 2, created at now-10, comes before 1, created at now-30.
        assertEquals(2, unread.size());
        assertEquals(2, unread.get(0).mid); // newest first

        Result<Long> count = new Result<>();
        dao.getMessageCount("42", count);
        // The count of 2 leaves out the read message and the expired one.
        assertEquals(Long.valueOf(2), count.await());

        MessageTypeItemNetEntity orders = new MessageTypeItemNetEntity();
        orders.type = 2;
        orders.name = "Orders";
        Result<List<MessageMeta>> metas = new Result<>();
        dao.updateMessageTypes("42", Arrays.asList(orders), metas);
        MessageMeta meta = metas.await().get(0);
        // The type-2 summary shows the content of message 4, the only message of that type, even
        // though it has expired.
        assertEquals("message 4", meta.description);
        assertTrue(!meta.checked);
    }
}
