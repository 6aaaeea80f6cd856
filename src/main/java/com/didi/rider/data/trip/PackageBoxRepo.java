/*
 * Fetches the package list for a given number through TripRpcService and publishes it as the
 * repo's Resource. A real entity becomes a success, a null body becomes an error with the string
 * type_size_zero, and an RPC failure becomes an error with the exception message. No loading state
 * is published before the request.
 */
package com.didi.rider.data.trip;

import android.util.Log;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.hotpatch.Hack;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.TripRpcService;
import com.didi.rider.net.entity.tripoverview.PackageListEntity;

public class PackageBoxRepo extends Repo<Resource<PackageListEntity>> {
    TripRpcService api = RpcServiceFactory.createService(TripRpcService.class);

    public PackageBoxRepo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * num is passed unchanged to getPackageList; returning this lets callers attach observers
     * while the request is in flight.
     */
    public PackageBoxRepo loadPackageList(String num) {
        api.getPackageList(num, new RiderRpcCallback<PackageListEntity>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onRpcSuccess(PackageListEntity listEntity, long serverTime) {
                // A null success body is reported as an error, so observers never receive a
                // success with no data.
                if (listEntity == null) {
                    setValue(Resource.error("type_size_zero"));
                    return;
                }
                setValue(Resource.success(listEntity));
            }

            @Override
            public void onRpcFailure(SFRpcException ex) {
                Log.e("PackageBoxRepo", "onRpcFailure() called with: ex = ["
                        + ex.getMessage()
                        + "]");
                // The published message is the exception's getMessage(), which may be null.
                setValue(Resource.error(ex.getMessage()));
            }
        });

        return this;
    }
}
