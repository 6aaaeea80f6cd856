package com.didi.onehybrid;

import com.didi.onehybrid.container.HybridableContainer;

/**
 * A set of native methods a hybrid page may call; each is marked with
 * {@link com.didi.onehybrid.jsbridge.JsInterface} and takes a JSONObject, a CallbackFunction,
 * both, or nothing.
 */
public abstract class BaseHybridModule {

    private final HybridableContainer container;

    /**
     * The container is fixed when the module is made; getHybridContainer always returns this same
     * one.
     */
    public BaseHybridModule(HybridableContainer container) {
        this.container = container;
    }

    public HybridableContainer getHybridContainer() {
        return container;
    }
}
