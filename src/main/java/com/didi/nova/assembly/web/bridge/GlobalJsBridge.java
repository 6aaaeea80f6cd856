package com.didi.nova.assembly.web.bridge;

import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;

import org.json.JSONObject;

/**
 * The bridge every page has: it gives the script the app's common parameters (login, device,
 * place), which the app's bridge fills in.
 */
public abstract class GlobalJsBridge extends BaseHybridModule {

    public GlobalJsBridge(HybridableContainer container) {
        super(container);
    }

    protected abstract JSONObject getGlobalParams();

    /**
     * The script calls this under the name "getGlobalParams" and gets the answer through its
     * callback; a call without a callback gets no answer.
     */
    @JsInterface("getGlobalParams")
    public void getGlobalParams(CallbackFunction function) {
        if (function != null) {
            function.onCallBack(getGlobalParams());
        }
    }
}
