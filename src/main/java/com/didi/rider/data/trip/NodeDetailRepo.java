/*
 * Publishes an already-loaded NodeDetailEntity as the repo's Resource value without any network
 * call. A null node becomes an error with the rider_base_data_empty string, and anything else
 * becomes a success. postNodeDetail returns this for chaining.
 */
package com.didi.rider.data.trip;

import android.app.Application;

import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.net.entity.tripoverview.NodeDetailEntity;
import com.didichuxing.swarm.launcher.util.ContextHolder;

public class NodeDetailRepo extends Repo<Resource<NodeDetailEntity>> {

    public NodeDetailRepo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public NodeDetailRepo postNodeDetail(NodeDetailEntity node) {
        if (null == node) {
            // The error text is read from string resources through the application context.
            setValue(Resource.error(ContextHolder.get(Application.class)
                    .getString(R.string.rider_base_data_empty)));
            return this;
        }

        setValue(Resource.success(node));
        return this;
    }
}
