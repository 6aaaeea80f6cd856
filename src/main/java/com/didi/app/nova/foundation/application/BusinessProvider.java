/*
 * AppInitializer finds this through ServiceLoader; the last provider found supplies the Business.
 */
package com.didi.app.nova.foundation.application;

import android.content.Context;

import com.didi.app.nova.foundation.Business;

/**
 * 提供Business实例
 */
public interface BusinessProvider {
    Business createBusiness(Context context);
}
