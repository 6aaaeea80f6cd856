/*
 * RPC task that fetches the messages newer than a stored cursor. execute reads the TimeStamp from
 * storage, calls MessageService.listMessages, then advances the stored time to the page's stopTime
 * before handing the response back to RpcTask.
 */
package com.didi.rider.data.message;

import com.didi.rider.business.message.TimeStamp;
import com.didi.rider.data.trip.service.RpcTask;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.RiderResponse;
import com.didi.rider.net.api.MessageService;
import com.didi.rider.net.entity.message.MessagePage;

class MessageListTask extends RpcTask<MessagePage> {

    private TimeStampStorage timeStampStore;
    private MessageService messageService;

    MessageListTask(RiderRpcCallback<MessagePage> rpcCallback, TimeStampStorage timeStampStore) {
        super(rpcCallback);

        this.timeStampStore = timeStampStore;
        this.messageService = RpcServiceFactory.createService(MessageService.class);
    }

    @Override
    protected RiderResponse<MessagePage> execute() {
        long requestTime;
        if (timeStampStore.getTimeStamp() == null) {
            requestTime = 0L;
        } else {
            requestTime = timeStampStore.getTimeStamp().time;
        }

        // listMessages returns the reply directly, so the cursor update below works on this
        // request's page.
        RiderResponse<MessagePage> response = messageService.listMessages(requestTime);
        updateTimeStamp(response);
        return response;
    }

    private void updateTimeStamp(RiderResponse<MessagePage> response) {
        if (response == null)
            return;

        if (response.data == null)
            return;

        // Only a positive stopTime moves the cursor. A null response, a null page or a zero
        // stopTime leave it as it was, so the next request repeats the same start time.
        if (response.data.stopTime > 0) {
            TimeStamp timeStamp = timeStampStore.getTimeStamp();
            timeStamp.time = response.data.stopTime;
            timeStampStore.setData(timeStamp);
        }
    }
}
