/*
 * Filters a version-check reply before it reaches a ResultCallback. A null entity, or one whose
 * version code is at most 20540, is dropped silently, so the callback hears neither success nor
 * fail. Any other entity goes to success, and RPC errors go to fail.
 */
package com.didi.rider.data;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.hotpatch.Hack;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.util.ResultCallback;
import com.didi.upgrade.sdk.DownloadEntity;

class NewVersionCallback extends RiderRpcCallback<DownloadEntity> {
    final DownloadRepo downloadRepo;
    final ResultCallback callback;

    NewVersionCallback(final DownloadRepo downloadRepo, final ResultCallback callback) {
        this.downloadRepo = downloadRepo;
        this.callback = callback;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onRpcSuccess(final DownloadEntity entity, final long traceId) {
        if (entity == null) {
            return;
        }
        // Only report versions newer than the installed one
        if (entity.mVersioncode <= 20540) {
            return;
        }
        // Reached only by a non-null entity above 20540, for example 20541 but not 20540; with a
        // null callback it is dropped.
        if (this.callback != null && entity != null) {
            this.callback.success(entity);
        }
    }

    @Override
    public void onRpcFailure(final SFRpcException exception) {
        // A null callback ignores failures as well.
        if (this.callback != null) {
            this.callback.fail(exception);
        }
    }
}
