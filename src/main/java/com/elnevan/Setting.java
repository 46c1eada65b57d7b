/*
 * Static app-wide state that Launcher sets up at start. init stores the application context and
 * derives the voice cache folder. isLogin and scaleSize read that stored context, so init must run
 * before them, and scaleSize uses it without a null check. The signed-in user lives in the "user"
 * SharedPreferences file: signIn writes it, getUserInfo reads it back, and CurrentUserName mirrors
 * the name in memory.
 */
package com.elnevan;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mobilewindowcenter.PayConfig;
import com.mobilewindowlib.data.UserInfo;

public class Setting {
    public static String CurrentUserName = "";
    // voice cache folder, ending in '/'
    public static String VoiceDir = "";
    public static int checkViewSize = 48;
    public static int checkDrawableSize = 48;
    public static PayConfig.PayInfo currentPayInfo;
    public static boolean isOverseas;
    public static String token = "";
    private static Context appContext;

    public static void init(Context context) {
        // Keeps the application context instead of the activity passed in, so the static field
        // does not hold an activity alive.
        appContext = context.getApplicationContext();
        // The trailing slash lets a file name be appended to VoiceDir directly.
        VoiceDir = appContext.getCacheDir().getAbsolutePath() + "/voice/";
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Base url of the servers: the system property elnevan.server (this machine in runs and tests), else the given one. */
    public static String server(String defaultBaseUrl) {
        return System.getProperty("elnevan.server", defaultBaseUrl);
    }

    // The sign-in service is not rebuilt: the signed-in user is kept in the app's SharedPreferences, an empty name is signed out.
    public static void signIn(Context context, String userName, String nickName, int memberType) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getUserInfo right after this already returns the new name.
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("UserName", userName)
                .putString("NickName", nickName).putInt("MemberType", memberType).apply();
        CurrentUserName = userName;
    }

    public static UserInfo getUserInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        UserInfo userInfo = new UserInfo();
        // Missing keys fall back to an empty name and member type 0, which isLogin reads as signed
        // out.
        userInfo.UserName = preferences.getString("UserName", "");
        userInfo.NickName = preferences.getString("NickName", "");
        userInfo.MemberType = preferences.getInt("MemberType", 0);
        return userInfo;
    }

    public static boolean isLogin() {
        // Returns false before init has run as well as when the stored name is empty.
        return appContext != null && !TextUtils.isEmpty(getUserInfo(appContext).UserName);
    }

    public static float scaleFont(int size) {
        return size;
    }

    // a size given for a 480-pixel-wide design, scaled to this screen's width (480 is the whole width)
    public static int scaleSize(int size, boolean vertical) {
        // Integer arithmetic that multiplies before dividing: size 72 on a 1080-pixel-wide screen
        // gives 72 * 1080 / 480 = 162.
        return size * appContext.getResources().getDisplayMetrics().widthPixels / 480;
    }
}
