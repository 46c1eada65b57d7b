package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.R;
import com.elnevan.Setting;
import com.elnevan.launcher.Launcher;
import com.elnevan.newmobiletool.BrowserHelper;

class RecreationClickListener implements View.OnClickListener {
    final CircleFragment2.ArticleViewHolder holder;
    final String url;

    RecreationClickListener(CircleFragment2.ArticleViewHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    public void onClick(View view) {
        if ((url != null) && (url.endsWith(""))) {
            Launcher.getInstance(holder.host.context).openWindow(new VideoListPage(holder.host.context, Setting.getUserInfo(holder.host.context).UserName, ((Launcher) holder.host.context).getWindowParams()),
                    "MobileCricleVideoList", holder.host.context.getString(R.string.recreation_center), "");
        } else {
            BrowserHelper.openUrl(holder.host.context, url, "");
        }
    }
}
