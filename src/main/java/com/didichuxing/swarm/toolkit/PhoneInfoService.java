package com.didichuxing.swarm.toolkit;

import android.os.Bundle;

/**
 * The host's phone info as a bundle; "phone" holds the signed-in phone number.
 */
public interface PhoneInfoService {
    /**
     * The phone number is read from the returned bundle with getString("phone").
     */
    Bundle getPhoneInfo();
}
