/*
 * Opens the homepage window of the user a reply was addressed to, read from getToUserName, while
 * ReplyUserClickListener opens the reply's author. Neither one skips the current user, and the
 * host context must be a Launcher.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.R;
import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.entity.Article2ReplyEntity;

class ReplyTargetClickListener implements View.OnClickListener {
    final ArticleDetailFragment.DetailAdapter adapter;
    final Article2ReplyEntity reply;

    ReplyTargetClickListener(ArticleDetailFragment.DetailAdapter adapter, Article2ReplyEntity reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    public void onClick(View view) {
        Launcher.getInstance(adapter.host.context).openWindow(new FriendViewPage(adapter.host.context, reply.getToUserName(), ((Launcher) adapter.host.context).getWindowParams()), "FriendViewControl",
                adapter.host.context.getString(R.string.personal_homepage), "");
    }
}
