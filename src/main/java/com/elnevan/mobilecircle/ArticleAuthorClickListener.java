/*
 * Opens the personal homepage window of an article's author from the author-name view, and does
 * nothing when the author is the current user.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.R;
import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.entity.ArticleEntity;

class ArticleAuthorClickListener implements View.OnClickListener {
    final ArticleEntity article;
    final CircleListAdapter.ArticleAdapter adapter;
    ArticleAuthorClickListener(CircleListAdapter.ArticleAdapter articleAdapter, ArticleEntity article) {
        this.adapter= articleAdapter;
        this.article=article;
    }

    @Override
    public void onClick(View view) {
        // currentUser must be non-null; only a name that differs from it opens a window.
        if (!adapter.listAdapter.currentUser.equals( article.getmUserName())) {
            // The window gets the tag FriendViewControl and the personal_homepage title string,
            // and the same context serves as the Launcher that supplies the window params.
            Launcher.getInstance(adapter.listAdapter.context)
                    .openWindow(new FriendViewPage(adapter.listAdapter.context,
                            article.getmUserName(), ((Launcher)adapter.listAdapter.context).getWindowParams()),
                            "FriendViewControl", adapter.listAdapter.context.getString(R.string.personal_homepage), "");
        }
    }
}
