/*
 * Opens the reply input for an article when its comment control is tapped.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.mobilecircle.entity.ArticleEntity;

class ArticleCommentClickListener implements View.OnClickListener{
    final ArticleEntity article;
    final CircleListAdapter.ArticleAdapter.ArticleViewHolder holder;
    final CircleListAdapter.ArticleAdapter adapter;

    ArticleCommentClickListener(CircleListAdapter.ArticleAdapter articleAdapter, ArticleEntity article, CircleListAdapter.ArticleAdapter.ArticleViewHolder holder) {
        this .adapter=articleAdapter;
        this .article=article;
        this .holder=holder;
    }
    @Override
    public void onClick(View view) {
        // Empty target user and name mean the reply is addressed to the article itself rather than
        // to an earlier reply, and the holder's commentText is the view handed over.
        adapter.listAdapter.showReplyInput(article, holder.commentText, "", "");
    }
}
