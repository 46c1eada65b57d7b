/*
 * Handles a click on a recreation link. Depending on the stored url, it either opens the current
 * user's VideoListPage window, titled with the recreation_center string and tagged
 * "MobileCricleVideoList", or hands the url to BrowserHelper.openUrl.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.R;
import com.elnevan.Setting;
import com.elnevan.launcher.Launcher;
import com.elnevan.newmobiletool.BrowserHelper;

class RecreationClickListener implements View.OnClickListener {
    final ArticleDetailFragment.DetailAdapter adapter;
    final String url;

    RecreationClickListener(ArticleDetailFragment.DetailAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    public void onClick(View view) {
        if ((url != null) && (url.endsWith(""))) {
            // This branch needs the host context to be a Launcher and passes the current user's
            // name from the settings to the page.
            Launcher.getInstance(adapter.host.context).openWindow(new VideoListPage(adapter.host.context, Setting.getUserInfo(adapter.host.context).UserName, ((Launcher) adapter.host.context).getWindowParams()),
                    "MobileCricleVideoList", adapter.host.context.getString(R.string.recreation_center), "");
        } else {
            BrowserHelper.openUrl(adapter.host.context, url, "");
        }
    }
}
