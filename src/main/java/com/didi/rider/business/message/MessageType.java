/*
 * Keeps a private list of integer message codes filled once when the class loads, plus push type
 * constants that tell a single push from a multipart one.
 */
package com.didi.rider.business.message;

import java.util.ArrayList;

public class MessageType {
    private static final ArrayList<Integer> messageCodes = new ArrayList<Integer>();

    static {
        messageCodes.add(200);
        messageCodes.add(300);
        messageCodes.add(400);
        messageCodes.add(500);
        messageCodes.add(700);
    }

    public interface PushType {
        int SINGLE_PUSH = 1;
        int MULTIPART_PUSH = 2;
    }
}
