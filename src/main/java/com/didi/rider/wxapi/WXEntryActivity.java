package com.didi.rider.wxapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didichuxing.swarm.launcher.toolkit.ContextHolder;

/**
 * The app's share entry. The chat app's SDK is not part of the app, so a share goes to the
 * system's share sheet: the title, the description and the link as text (scene 0 a chat, 1 the
 * timeline, told in the subject).
 */
public class WXEntryActivity extends Activity {

    public static void share(String url, String title, String description, String icon, int scene) {
        // Works from the application context; with none known, the share is dropped without
        // notice.
        Context context = ContextHolder.get(Application.class);
        if (context == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append('\n');
        }
        if (!TextUtils.isEmpty(description)) {
            text.append(description).append('\n');
        }
        // A null URL leaves only the title and description.
        text.append(url == null ? "" : url);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, scene == 1 ? "timeline" : "session")
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, title);
        // Starting an activity from a non-activity context requires a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
