package com.elnevan.mobilecircle;

import com.elnevan.R;
import com.elnevan.Setting;
import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.tool.PayCallback;

class FriendOpenCallback implements PayCallback {
    final ArticleDetailFragment host;

    FriendOpenCallback(ArticleDetailFragment fragment) {
        this.host = fragment;
    }

    public void onResult(Object result) {
        String str = Setting.CurrentUserName;
        String userName = (String) result;
        if (!str.equals(userName)) {
            Launcher.getInstance(host.context).openWindow(new FriendViewPage(host.context, userName, ((Launcher) host.context).getWindowParams()), "FriendViewControl",
                    host.context.getString(R.string.personal_homepage), "");
        }
    }
}
