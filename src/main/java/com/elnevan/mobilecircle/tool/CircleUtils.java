/*
 * Helpers shared by the circle's pay flow: one marks a font or theme as bought in the "purchased"
 * preferences and shows a toast, one hands the pending offer to EventBus once, and one offers
 * sign-in. Setting.currentPayInfo is the state shared with the pay dialog; onPurchaseFinished
 * posts it and then clears it, so a second call posts nothing.
 */
package com.elnevan.mobilecircle.tool;

import android.content.Context;
import android.widget.Toast;

import com.elnevan.R;
import com.elnevan.Setting;
import com.elnevan.launcher.Launcher;
import com.mobilewindowcenter.PayConfig;
import com.mobilewindowlib.control.PurchaseDialog;

import org.greenrobot.eventbus.EventBus;

public class CircleUtils {
    // set by an inner view's click so that the row's own click that follows is skipped once
    public static boolean suppressClick;

    public static boolean isFont(String type) {
        return "font".equals(type);
    }

    public static void onFontPurchased(Context context, PayConfig.PayOrderInfo info) {
        // Fonts are keyed by name and themes by id under different prefixes, e.g. a font named Kai
        // becomes "font_Kai", so a font and a theme never share a key.
        recordPurchase(context, "font_" + info.name, info.name);
    }

    public static void onThemePurchased(Context context, PayConfig.PayInfo info) {
        recordPurchase(context, "theme_" + info.id, info.name);
    }

    private static void recordPurchase(Context context, String key, String name) {
        // Mode 0 is the private mode; apply writes in the background, so the flag is readable at
        // once but may reach disk later.
        context.getSharedPreferences("purchased", 0).edit().putBoolean(key, true).apply();
        Toast.makeText(context, context.getString(R.string.pay_bought, name), Toast.LENGTH_SHORT).show();
    }

    // the page that offered the item hears on EventBus that it is bought
    public static void onPurchaseFinished() {
        if (Setting.currentPayInfo != null) {
            EventBus.getDefault().post(Setting.currentPayInfo);
            Setting.currentPayInfo = null;
        }
    }

    public static void showLogin(final Context context) {
        new PurchaseDialog(context)
                .setMessageText(context.getString(R.string.pay_login_tip))
                .setPositiveButton(context.getString(R.string.pay_login), v -> Launcher.getInstance(context).openMemberCenter(false, ""))
                .setNegativeButton(context.getString(R.string.cancel), null)
                .show();
    }
}
