/*
 * Adapts the location upload service to a connection-code listener, forwarding each push
 * reconnection code to its handlePushReConnection method on the instance fixed at construction.
 */
package com.didi.rider.service.location;

import com.didi.push.IPushStatus;

final /* synthetic */ class UploadLocationBizService$$Lambda$0 implements IPushStatus.ConnectionCodeListener {
    private final UploadLocationBizService arg$1;

    UploadLocationBizService$$Lambda$0(UploadLocationBizService uploadLocationBizService) {
        this.arg$1 = uploadLocationBizService;
    }

    @Override // com.didi.push.IPushStatus.ConnectionCodeListener
    public void onPushReConnection(int i) {
        this.arg$1.handlePushReConnection(i);
    }
}
