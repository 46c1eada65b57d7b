/*
 * Forwards a click to host.openArticle for the stored article. Because it casts the host's context
 * to Activity, that context must be an Activity for the click to work.
 */
package com.elnevan.mobilecircle;

import android.app.Activity;
import android.view.View;

import com.elnevan.mobilecircle.entity.ArticleEntity;

class ArticleOpenClickListener implements View.OnClickListener {
    final ArticleDetailFragment.DetailAdapter adapter;
    final ArticleEntity article;

    ArticleOpenClickListener(ArticleDetailFragment.DetailAdapter adapter, ArticleEntity article) {
        this.adapter = adapter;
        this.article = article;
    }

    public void onClick(View view) {
        adapter.host.openArticle((Activity) adapter.host.context, article);
    }
}
