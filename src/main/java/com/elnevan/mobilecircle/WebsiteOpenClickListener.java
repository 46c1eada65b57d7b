/*
 * Opens a website entry: an .apk link is downloaded, and any other link opens in the in-app
 * browser with the nobar option.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.download.DownloadHelper;
import com.elnevan.mobilecircle.entity.WebsiteInfo;
import com.elnevan.newmobiletool.BrowserHelper;

class WebsiteOpenClickListener implements View.OnClickListener {
    final WebsiteInfo website;
    final CircleListAdapter.ArticleAdapter adapter;
    WebsiteOpenClickListener(CircleListAdapter.ArticleAdapter articleAdapter, WebsiteInfo website) {
        this .adapter= articleAdapter;
        this.website=website;
    }
    @Override
    public void onClick(View view) {
        // The suffix check lowercases the URL first, so App.APK is also downloaded; getUrl must be
        // non-null.
        if (website.getUrl().toLowerCase().endsWith(".apk")) {
            DownloadHelper.downloadApk(website.getUrl(), adapter.listAdapter.context);
        } else {
            BrowserHelper.openUrl(adapter.listAdapter.context, website.getUrl(), "nobar");
        }
    }
}
