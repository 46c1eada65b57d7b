package com.elnevan.mobilecircle;

import android.app.Activity;
import android.view.View;

import com.elnevan.mobilecircle.entity.ArticleEntity;

class ArticleOpenClickListener implements View.OnClickListener {
    final CircleFragment2.ArticleViewHolder holder;
    final ArticleEntity article;

    ArticleOpenClickListener(CircleFragment2.ArticleViewHolder holder, ArticleEntity article) {
        this.holder = holder;
        this.article = article;
    }

    public void onClick(View view) {
        holder.host.openArticle((Activity) holder.host.context, article);
    }
}
