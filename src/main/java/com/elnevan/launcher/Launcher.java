/*
 * The main activity. onCreate records itself as the static instance, runs Setting.init and
 * restores the stored user; if signed in, it logs in to MIMC and registers a MimcMessageListener,
 * then opens the circle feed. Every screen is a view in one FrameLayout: openWindow wraps a page
 * under a title bar and adds it on top, and onBackPressed removes the top window until only the
 * first is left. Other classes reach the activity through getInstance to open articles, image
 * previews and the member center.
 */
package com.elnevan.launcher;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevan.MimcManager;
import com.elnevan.R;
import com.elnevan.Setting;
import com.elnevan.mimc.listener.MimcMessageListener;
import com.elnevan.mobilecircle.CircleFragment;
import com.elnevan.mobilecircle.ArticleDetailFragment;
import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.mobilewindowlib.data.UserInfo;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The start: a stack of windows, each a title bar over a page; Back closes the top one. */
public class Launcher extends Activity {
    public static Launcher instance;
    private FrameLayout windows;

    public static Launcher getInstance(android.content.Context context) {
        // A context that is not the Launcher itself falls back to the last created instance, which
        // is null before any onCreate has run.
        return context instanceof Launcher ? (Launcher) context : instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Must come before getUserInfo and isLogin below, because isLogin reads the context that
        // init stores.
        Setting.init(this);
        windows = new FrameLayout(this);
        setContentView(windows);
        UserInfo user = Setting.getUserInfo(this);
        Setting.CurrentUserName = user.UserName;
        if (Setting.isLogin()) {
            // signed in to MIMC so that incoming calls reach the call screen, and messages and topic results the toasts
            MimcManager.getInstance().login(user.UserName);
            MimcManager.getInstance().setListener(new MimcMessageListener(this));
        }
        openWindow(new CircleFragment(this, getWindowParams()), "CircleFragment", getString(R.string.circle), "");
    }

    public ViewGroup.LayoutParams getWindowParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void openWindow(View page, String name, String title, String extra) {
        LinearLayout window = new LinearLayout(this);
        window.setOrientation(LinearLayout.VERTICAL);
        window.setBackgroundColor(Color.WHITE);
        // Being clickable keeps touches on the top window from reaching the windows stacked below
        // it in the FrameLayout.
        window.setClickable(true);
        // The name is kept only as the window's tag.
        window.setTag(name);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0xff3b67a1);
        titleView.setPadding(16, 12, 16, 12);
        window.addView(titleView);
        // Full-size params, so the page fills the window under the title bar.
        window.addView(page, getWindowParams());
        windows.addView(window);
    }

    @Override
    public void onBackPressed() {
        // The first window, the circle feed, is never removed; Back on it goes to the activity's
        // default handling.
        if (windows.getChildCount() > 1) {
            windows.removeViewAt(windows.getChildCount() - 1);
        } else {
            super.onBackPressed();
        }
    }

    public void openArticle(ArticleEntity article) {
        openWindow(new ArticleDetailFragment(this, article, getWindowParams()), "CircleArticle", article.getmUserName(), "");
    }

    public void showImages(List images, int index) {
        final String url = String.valueOf(images.get(index));
        final ImageView imageView = new ImageView(this);
        // The image is fetched on a new thread because network calls are not allowed on the main
        // thread, and the bitmap is set back on the UI thread. The window opens at once with an
        // empty image.
        new Thread(() -> {
            try {
                byte[] bytes = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                runOnUiThread(() -> imageView.setImageBitmap(bitmap));
            } catch (Exception e) {
                // A failed fetch or decode is only logged, and the preview stays empty.
                Log.w("Launcher", "image " + url + ": " + e);
            }
        }).start();
        // The title is a 1-based position: index 2 of 5 images reads "3/5".
        openWindow(imageView, "ImagePreview", (index + 1) + "/" + images.size(), url);
    }

    public void openMemberCenter(boolean fromPurchase, String extra) {
        UserInfo user = Setting.getUserInfo(this);
        TextView info = new TextView(this);
        // member_info is formatted with the stored user name and member type.
        info.setText(getString(R.string.member_info, user.UserName, user.MemberType));
        openWindow(info, "MemberCenter", getString(R.string.member_center), extra);
    }
}
