/*
 * Stand-in for the maker's receipt and toast helper (com.mobilewindowlib, not served by any registry):
 * the last receipt is kept in SharedPreferences; toasts show on the app context.
 */
package com.mobilewindowlib.mobiletool;

import android.widget.Toast;

import com.elnevan.Setting;

public class ReceiptStore {
    public static void save(String receipt) {
        Setting.getAppContext().getSharedPreferences("receipt", 0).edit()
                .putString("receipt", receipt).putLong("time", System.currentTimeMillis()).apply();
    }

    public static void showToast(int resId) {
        showToast(Setting.getAppContext().getString(resId));
    }

    public static void showToast(String text) {
        Toast.makeText(Setting.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
