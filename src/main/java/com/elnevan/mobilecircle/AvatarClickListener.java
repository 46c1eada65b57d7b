/*
 * Opens the article author's personal homepage as a FriendViewPage window tagged
 * "FriendViewControl", titled with the personal_homepage string. Unlike FriendOpenCallback it does
 * not skip the current user, and the host context must be a Launcher.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.R;
import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.entity.ArticleEntity;

class AvatarClickListener implements View.OnClickListener {
    final ArticleDetailFragment.DetailAdapter adapter;
    final ArticleEntity article;

    AvatarClickListener(ArticleDetailFragment.DetailAdapter adapter, ArticleEntity article) {
        this.adapter = adapter;
        this.article = article;
    }

    public void onClick(View view) {
        Launcher.getInstance(adapter.host.context).openWindow(new FriendViewPage(adapter.host.context, article.getmUserName(), ((Launcher) adapter.host.context).getWindowParams()), "FriendViewControl",
                adapter.host.context.getString(R.string.personal_homepage), "");
    }
}
