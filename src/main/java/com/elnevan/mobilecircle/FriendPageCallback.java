package com.elnevan.mobilecircle;

import com.elnevan.R;
import com.elnevan.Setting;
import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.tool.PayCallback;

class FriendPageCallback implements PayCallback {
    final CircleListAdapter parent;

    FriendPageCallback(CircleListAdapter adapter) {
        this.parent = adapter;
    }

    public void onResult(Object result) {
        String str = Setting.CurrentUserName;
        String userName = (String) result;
        if (!str.equals(userName)) {
            Launcher.getInstance(parent.context).openWindow(new FriendViewPage(parent.context, userName, ((Launcher) parent.context).getWindowParams()), "FriendViewControl",
                    parent.context.getString(R.string.personal_homepage), "");
        }
    }
}
