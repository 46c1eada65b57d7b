/*
 * Opens the host's reply input for the article, bound to the item's reply text view. It passes two
 * empty strings where ReplyClickListener passes the replied user's name and display name.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.mobilecircle.entity.ArticleEntity;

class CommentClickListener implements View.OnClickListener {
    final ArticleDetailFragment.DetailAdapter adapter;
    final ArticleEntity article;
    final ArticleDetailFragment.DetailAdapter.ArticleItem item;

    CommentClickListener(ArticleDetailFragment.DetailAdapter adapter, ArticleEntity article, ArticleDetailFragment.DetailAdapter.ArticleItem item) {
        this.adapter = adapter;
        this.article = article;
        this.item = item;
    }

    public void onClick(View view) {
        adapter.host.showReplyInput(article, item.replyTextView, "", "");
    }
}
