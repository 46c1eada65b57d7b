package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.Setting;
import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.elnevan.mobilecircle.tool.CircleUtils;

class ArticleActionClickListener implements View.OnClickListener {
    final CircleFragment2.ArticleViewHolder holder;
    final ArticleEntity article;

    ArticleActionClickListener(CircleFragment2.ArticleViewHolder holder, ArticleEntity article) {
        this.holder = holder;
        this.article = article;
    }

    public void onClick(View view) {
        if (Setting.isLogin()) {
            // Articles of other users and the user's own articles get different menus
            if (!Setting.getUserInfo(holder.host.context).UserName.equals(article.getmUserName())) {
                holder.host.setMenuAnchor(view);
                holder.host.showOthersMenu(article);
            } else {
                holder.host.setMenuAnchor(view);
                holder.host.showOwnMenu(article);
            }

        } else {
            CircleUtils.showLogin(holder.host.context);
        }
    }
}
