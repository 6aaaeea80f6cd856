package com.didi.hawiinav.guidance;

import com.didi.hawiinav.swig.rg_api_callback;

/**
 * Base of the engine's guidance callbacks: the engine calls the RGCallback_* methods of the
 * object handed to it through the director link of rg_api_callback.
 */
public abstract class NavCallbackBase extends rg_api_callback {
}
