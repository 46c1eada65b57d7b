/*
 * Takes the result as a user name, cast to String, and opens that user's homepage window from the
 * detail fragment. Nothing opens when the name equals Setting.CurrentUserName, so the current user
 * never reaches their own page this way.
 */
package com.elnevan.mobilecircle;

import com.elnevan.R;
import com.elnevan.Setting;
import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.tool.DataCallback;

class FriendOpenCallback implements DataCallback {
    final ArticleDetailFragment host;

    FriendOpenCallback(ArticleDetailFragment fragment) {
        this.host = fragment;
    }

    public void onResult(Object result) {
        String userName = (String) result;
        if (!Setting.CurrentUserName.equals(userName)) {
            Launcher.getInstance(host.context).openWindow(new FriendViewPage(host.context, userName, ((Launcher) host.context).getWindowParams()), "FriendViewControl",
                    host.context.getString(R.string.personal_homepage), "");
        }
    }
}
