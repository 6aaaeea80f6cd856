/*
 * A JSON object is fed straight to appendParams, and the form string it builds is compared whole.
 */
package com.didi.rider.net.codec;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How a request object becomes a form body. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParamsSerializerTest {

    private static String form(String json) throws Exception {
        StringBuilder body = new StringBuilder();
        new ParamsSerializer(Object.class).appendParams(new JSONObject(json), body);
        return body.toString();
    }

    @Test
    public void nestedObjectsAreFlattenedAndArraysRepeatTheirKey() throws Exception {
        // Worked through: nested n contributes b without any prefix, the space becomes + and &
        // becomes %26. The array [1,2] repeats its key as ids=1&ids=2, and the pairs follow the
        // JSON's key order.
        assertEquals("a=1&b=x+y%26z&ids=1&ids=2",
                form("{\"a\":1,\"n\":{\"b\":\"x y&z\"},\"ids\":[1,2]}"));
    }
}
