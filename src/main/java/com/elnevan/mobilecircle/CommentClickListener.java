package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.mobilecircle.entity.ArticleEntity;

class CommentClickListener implements View.OnClickListener {
    final CircleFragment2.ArticleViewHolder holder;
    final ArticleEntity article;
    final CircleFragment2.ArticleViewHolder.ArticleItem item;

    CommentClickListener(CircleFragment2.ArticleViewHolder holder, ArticleEntity article, CircleFragment2.ArticleViewHolder.ArticleItem item) {
        this.holder = holder;
        this.article = article;
        this.item = item;
    }

    public void onClick(View view) {
        holder.host.showReplyInput(article, item.replyTextView, "", "");
    }
}
