/*
 * Works like FriendOpenCallback but is driven from a CircleListAdapter. The String result is taken
 * as a user name, and its homepage window opens only when it differs from Setting.CurrentUserName.
 * The adapter's context must be a Launcher.
 */
package com.elnevan.mobilecircle;

import com.elnevan.R;
import com.elnevan.Setting;
import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.tool.DataCallback;

class FriendPageCallback implements DataCallback {
    final CircleListAdapter parent;

    FriendPageCallback(CircleListAdapter adapter) {
        this.parent = adapter;
    }

    public void onResult(Object result) {
        String userName = (String) result;
        if (!Setting.CurrentUserName.equals(userName)) {
            Launcher.getInstance(parent.context).openWindow(new FriendViewPage(parent.context, userName, ((Launcher) parent.context).getWindowParams()), "FriendViewControl",
                    parent.context.getString(R.string.personal_homepage), "");
        }
    }
}
