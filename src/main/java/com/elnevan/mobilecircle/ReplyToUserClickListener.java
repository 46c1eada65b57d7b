/*
 * From a CircleFragment reply row, opens the homepage of the user the reply was addressed to. It
 * does so only when that user differs from the logged-in user name in the stored user info, rather
 * than comparing against Setting.CurrentUserName as FriendOpenCallback does.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.R;
import com.elnevan.Setting;
import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.entity.Article2ReplyEntity;

class ReplyToUserClickListener implements View.OnClickListener {
    final CircleFragment.ReplyHolder parent;
    final Article2ReplyEntity reply;

    ReplyToUserClickListener(CircleFragment.ReplyHolder replyHolder, Article2ReplyEntity reply) {
        this.parent = replyHolder;
        this.reply = reply;
    }

    public void onClick(View view) {
        if (!Setting.getUserInfo(parent.host.context).UserName.equals(reply.getToUserName())) {
            Launcher.getInstance(parent.host.context).openWindow(new FriendViewPage(parent.host.context, reply.getToUserName(), ((Launcher) parent.host.context).getWindowParams()), "FriendViewControl",
                    parent.host.context.getString(R.string.personal_homepage), "");
        }
    }
}
