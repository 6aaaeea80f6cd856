// Stand-in for the maker's phone-protection SDK: a protected call. The app binds the rider to the
// other party through its delegate; the bound number is handed on to be dialled.
package com.didi.phone.protection;

import com.didi.phone.protection.c.c_2;
import com.didi.phone.protection.c.d;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    private final com.didi.phone.protection.b.b delegate;
    private final com.didi.phone.protection.b.a tracker;

    protected b_2(com.didi.phone.protection.b.b delegate, com.didi.phone.protection.b.a tracker) {
        this.delegate = delegate;
        this.tracker = tracker;
    }

    /** Calls a shop (AXB). */
    public void a(com.didi.phone.protection.c.a request, com.didi.phone.protection.a.a callback) {
        track("axb_pre_call", request.c);
        delegate.actualAxbPreCall(request.a, request.b, listener("axb", callback));
    }

    /** Calls a customer (AXYB). */
    public void a(com.didi.phone.protection.c.b request, com.didi.phone.protection.a.a callback) {
        track("axyb_pre_call", request.d);
        delegate.actualAxybPreCall(request.a, request.b, request.c, listener("axyb", callback));
    }

    private com.didi.phone.protection.a.b listener(final String kind, final com.didi.phone.protection.a.a callback) {
        return new com.didi.phone.protection.a.b() {
            @Override
            public void a(d binding) {
                boolean bound = binding != null && binding.a != null && !binding.a.isEmpty();
                track(kind + (bound ? "_bound" : "_unbound"), null);
                if (bound) {
                    callback.onSuccess(new c_2("bound", binding.a));
                } else {
                    callback.onFailure(new c_2("no number bound", null));
                }
            }

            @Override
            public void a() {
                track(kind + "_failed", null);
                callback.onFailure(new c_2("binding failed", null));
            }
        };
    }

    private void track(String event, Map<String, Object> params) {
        if (tracker != null) {
            tracker.track(event, params == null ? new HashMap<String, Object>() : new HashMap<>(params));
        }
    }
}
