/*
 * Routes to the message detail path with a message entity in the bundle, then checks that the next
 * page the session yields is the detail page and that its texts hold the page label, the message's
 * title and its content.
 */
package com.didi.rider.business.message;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.didi.app.nova.skeleton.Page;
import com.didi.rider.business.message.detail.MessageDetailPage;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.soda.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A message row's tap opens the detail page with the message that it hands on. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailPageTest {
    private final RiderSession session = new RiderSession();

    @Test
    public void theDetailPageShowsTheMessageThatItWasOpenedWith() {
        MessageItemEntity message = new MessageItemEntity();
        message.title = "Trip 7 done";
        message.content = "3 orders delivered, income 12.50";
        Bundle args = new Bundle();
        // The message travels under the key "MessageDetailPresenter"; the checks below rely on the
        // page finding it there.
        args.putSerializable("MessageDetailPresenter", message);
        Router.getInstance().params(args).path("/main/message_detail").open();

        Page page = session.next();
        List<String> texts = RiderSession.texts(page.getView());
        assertTrue(String.valueOf(page), page instanceof MessageDetailPage);
        // The label "Message" is checked beside the two fields, so the page's own title must show
        // as well.
        assertTrue(texts.toString(), texts.contains("Message") && texts.contains("Trip 7 done")
                && texts.contains("3 orders delivered, income 12.50"));
    }
}
