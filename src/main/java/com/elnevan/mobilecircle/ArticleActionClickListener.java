/*
 * Opens the article's action menu at the clicked view. When the logged-in user's name equals the
 * article's user name it shows the own-article menu, and otherwise the menu for others' articles.
 * Users who are not logged in get the login prompt instead.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.Setting;
import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.elnevan.mobilecircle.tool.CircleUtils;

class ArticleActionClickListener implements View.OnClickListener {
    final ArticleDetailFragment.DetailAdapter adapter;
    final ArticleEntity article;

    ArticleActionClickListener(ArticleDetailFragment.DetailAdapter adapter, ArticleEntity article) {
        this.adapter = adapter;
        this.article = article;
    }

    public void onClick(View view) {
        if (Setting.isLogin()) {
            // Articles of other users and the user's own articles get different menus
            if (!Setting.getUserInfo(adapter.host.context).UserName.equals(article.getmUserName())) {
                // Both branches set the anchor before showing the menu, so the menu opens at the
                // clicked view.
                adapter.host.setMenuAnchor(view);
                adapter.host.showOthersMenu(article);
            } else {
                adapter.host.setMenuAnchor(view);
                adapter.host.showOwnMenu(article);
            }

        } else {
            CircleUtils.showLogin(adapter.host.context);
        }
    }
}
