/*
 * Shows the action choices for one article when its detail control is tapped.
 */
package com.elnevan.mobilecircle;

import android.app.Activity;
import android.view.View;

import com.elnevan.mobilecircle.entity.ArticleEntity;

class ArticleDetailClickListener implements View.OnClickListener {
    final ArticleEntity article;
    final CircleListAdapter.ArticleAdapter adapter;
    ArticleDetailClickListener(CircleListAdapter.ArticleAdapter articleAdapter, ArticleEntity article) {
        this .adapter=articleAdapter;
        this .article=article;
    }
    @Override
    public void onClick(View view) {
        // showArticleActions takes an Activity, so the adapter's context must be one or the cast
        // throws ClassCastException.
        adapter.listAdapter.showArticleActions((Activity) adapter.listAdapter.context, article);
    }
}
