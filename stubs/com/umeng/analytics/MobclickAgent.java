/*
 * Stand-in for the Umeng analytics SDK (an analytics service, not rebuilt): events are written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        // Only logs the id, while the Umeng SDK records the event and reports it to Umeng's
        // analytics service.
        Log.i("MobclickAgent", "event " + eventId);
    }
}
