/*
 * Acts on a website entry as soon as a finger goes down, making the same download-or-browse choice
 * as the click listener without waiting for a full click.
 */
package com.elnevan.mobilecircle;

import android.view.MotionEvent;
import android.view.View;

import com.elnevan.download.DownloadHelper;
import com.elnevan.mobilecircle.entity.WebsiteInfo;
import com.elnevan.newmobiletool.BrowserHelper;

class WebsiteTouchListener implements View.OnTouchListener {
    final WebsiteInfo website;
    final CircleListAdapter.ArticleAdapter adapter;
    WebsiteTouchListener(CircleListAdapter.ArticleAdapter articleAdapter, WebsiteInfo website) {
        this .adapter= articleAdapter;
        this.website=website;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN triggers it, so a move or lift later in the same gesture starts nothing
        // more.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (website.getUrl().toLowerCase().endsWith(".apk")) {
                DownloadHelper
                        .downloadApk(website.getUrl(),
                                adapter.listAdapter.context);
            } else {
                BrowserHelper.openUrl(adapter.listAdapter.context,
                        website.getUrl(), "nobar");
            }
        }
        // Returning true for every event consumes the whole gesture, so the view's own click and
        // long-click handling never run.
        return true;
    }
}
