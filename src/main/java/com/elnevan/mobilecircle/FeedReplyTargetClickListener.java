/*
 * Opens the home page of the user a reply was addressed to, in a Launcher window titled with the
 * personal_homepage string. A tap on the current user's own name, as read when the adapter was
 * built, does nothing.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.R;
import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.entity.Article2ReplyEntity;

class FeedReplyTargetClickListener implements View.OnClickListener{
    final Article2ReplyEntity reply;
    final CircleListAdapter.ArticleAdapter adapter;

    FeedReplyTargetClickListener(CircleListAdapter.ArticleAdapter articleAdapter, Article2ReplyEntity reply) {
        this .adapter= articleAdapter;
        this .reply=reply;
    }
    @Override
    public void onClick(View v) {
        if (!adapter.listAdapter.currentUser.equals(reply.getToUserName())) {
            Launcher.getInstance(adapter.listAdapter.context).openWindow(new FriendViewPage(adapter.listAdapter.context,
                    reply.getToUserName(), ((Launcher)adapter.listAdapter.context).getWindowParams()),
                    "FriendViewControl", adapter.listAdapter.context.getString(R.string.personal_homepage), "");
        }
    }
}
