/*
 * Opens the article action menu from a row's action button. Logged-out users get the login prompt;
 * otherwise the logged-in name, read fresh from Setting, is compared with the author to choose the
 * menu with or without the home-page entry.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.Setting;
import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.elnevan.mobilecircle.tool.CircleUtils;

class FeedArticleActionClickListener implements View.OnClickListener {
    final ArticleEntity article;
    final CircleListAdapter.ArticleAdapter adapter;
    FeedArticleActionClickListener(CircleListAdapter.ArticleAdapter articleAdapter, ArticleEntity article) {
        this .adapter= articleAdapter;
        this.article=article;
    }
    @Override
    public void onClick(View view) {
        if (Setting.isLogin()) {
            if (!Setting.getUserInfo(adapter.listAdapter.context).UserName.equals(article.getmUserName())) {
                // The anchor must be stored before the menu opens, because showMenu anchors the
                // popup to it.
                adapter.listAdapter. setAnchorView(view);
                adapter.listAdapter.showOthersArticleMenu(article);
            } else {
                 adapter.listAdapter.setAnchorView(view);
                adapter.listAdapter.showOwnArticleMenu(article);
            }
        } else {
            CircleUtils.showLogin(adapter.listAdapter.context);
        }
    }
}
