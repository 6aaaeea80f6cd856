/*
 * Adds no members, so it behaves exactly as FoundationApplication.
 */
package com.didi.rider.app.application;

public class BaseApplication extends com.didi.app.nova.foundation.application.FoundationApplication {
}
