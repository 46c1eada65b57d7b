/*
 * Opens the full article through the Launcher singleton when the article view is tapped. It does
 * not check the article or the current user first.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.entity.ArticleEntity;

class ArticleViewClickListener implements View.OnClickListener{
    final CircleListAdapter.ArticleAdapter adapter;
    final ArticleEntity article;

    ArticleViewClickListener(CircleListAdapter.ArticleAdapter articleAdapter, ArticleEntity article) {
        this.adapter= articleAdapter;
        this.article=article;
    }
    @Override
    public void onClick(View view) {
        Launcher.getInstance(adapter.listAdapter.context).openArticle(article);
    }
}
