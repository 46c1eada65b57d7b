/*
 * Handles a tap on a video entry. It first marks the click as handled so the surrounding view
 * ignores it, then opens either the in-app video list window or the given url in the browser.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.R;
import com.elnevan.Setting;
import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.tool.CircleUtils;
import com.elnevan.newmobiletool.BrowserHelper;

class VideoListClickListener implements View.OnClickListener {
    final String url;
    final CircleListAdapter.ArticleAdapter adapter;
    VideoListClickListener(CircleListAdapter.ArticleAdapter articleAdapter, String url) {
        this.adapter = articleAdapter;
        this.url=url;
    }
    @Override
    public void onClick(View view) {
        // keeps the surrounding article click from opening the article as well
        CircleUtils.suppressClick = true;
        if((url!=null)&&url.endsWith("")){
            // A non-null url opens the video list for the logged-in user's name from Setting, not
            // the article author's, titled with recreation_center. The context must be the
            // Launcher, because it is cast for the window params.
            Launcher.getInstance(adapter.listAdapter.context).openWindow(new VideoListPage(adapter.listAdapter.context, Setting.getUserInfo(adapter.listAdapter.context).UserName,
                    ((Launcher) adapter.listAdapter.context).getWindowParams()), "MobileCricleVideoList", adapter.listAdapter.context.getString(R.string.recreation_center), "");
        }else{
            BrowserHelper.openUrl(adapter.listAdapter.context, url, "");
        }
    }
}
