/*
 * Sets up NetEngine at startup: init hands it the context, an ApolloWrapper, an OmegaEventTracker
 * and a statistics callback, then calls setupHttpDns. setupHttpDns fills the HttpDns parameters
 * and posts their registration with HttpDnsManager two seconds later. The delay uses a no-argument
 * Handler, so init must run on a thread that has a Looper.
 */
package com.didi.rider.app.application;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.didi.rider.data.user.UserRepo;
import com.didi.rider.net.NetConfig;

import didihttp.StatisticalContext;
import didihttp.p;

import didihttpdns.HttpDnsManager;

import didinet.NetEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetBootstrap {
    public static void init(final Context ctx) {
        NetEngine el = NetEngine.a();
        el.a(ctx);
        el.a(new ApolloWrapper());
        el.a(new OmegaEventTracker());
        el.a(new p() {
            @Override
            public void onStatisticalDataCallback(StatisticalContext context) {
                // Each statistics record gets the request URL under the key url; the map is added
                // to the context and also sent on through b.a.
                String url = context.e().a().a().toString();
                Map<String, Object> data = new HashMap<>();
                data.put("url", url);
                context.a(data);
                com.didichuxing.omega.sdk.init.b.a(data);
            }
        });

        setupHttpDns(ctx);
    }

    private static void setupHttpDns(final Context ctx) {
        List<String> svrs = new ArrayList<>();
        svrs.add(NetConfig.getBaseUrl());
        final didihttpdns.model.a param = new didihttpdns.model.a();
        param.e = "YOUR_HTTPDNS_APP_ID";
        param.d = "https://httpdns.example/d?";
        param.b = Arrays.asList("graph.facebook.com");
        param.a = svrs;
        // The uid is read here, before the delay, so a uid change during those two seconds is not
        // seen by HttpDns.
        param.c = UserRepo.getInstance().getUid();
        // 延迟 2 秒再初始化 HttpDns
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpDnsManager.a().a(ctx, param, new didihttpdns.d.b() {
                    public String genSig(Map<String, String> rpcsParams) {
                        String sig = com.didi.security.wireless.e.a(rpcsParams, "sig_err");
                        Log.d("Dns", "sig:" + rpcsParams);
                        // When e.a returns the fallback string it was given, genSig returns null
                        // in place of a signature.
                        if ("sig_err".equals(sig)) {
                            return null;
                        }
                        return sig;
                    }
                }, new HttpDnsCallback());
            }
        }, 2000);
    }
}
