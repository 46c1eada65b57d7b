/*
 * Opens a url in CommonOpenUri with the given mode. A context that is not an Activity gets
 * FLAG_ACTIVITY_NEW_TASK, which Android requires to start an activity from outside one.
 */
package com.elnevan.newmobiletool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elnevan.control.CommonOpenUri;

public class BrowserHelper {
    public static void openUrl(Context context, String url, String mode) {
        Intent intent = new Intent(context, CommonOpenUri.class);
        intent.putExtra("url", url);
        intent.putExtra("mode", mode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
