/*
 * Stand-in for the maker's device settings (com.mobilewindowcenter, not served by any registry).
 */
package com.mobilewindowcenter;

import android.content.Context;
import android.provider.Settings;

public class Setting {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
