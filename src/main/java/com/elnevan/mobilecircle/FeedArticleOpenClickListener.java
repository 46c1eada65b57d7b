/*
 * Opens the article when its content text is tapped, unless a link inside that text has just set
 * the shared CircleUtils.suppressClick flag.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.elnevan.mobilecircle.tool.CircleUtils;

class FeedArticleOpenClickListener implements View.OnClickListener {
    final ArticleEntity article;
    final CircleListAdapter.ArticleAdapter adapter;
    FeedArticleOpenClickListener(CircleListAdapter.ArticleAdapter articleAdapter, ArticleEntity article) {
        this .adapter= articleAdapter;
        this .article=article;
    }
    @Override
    public void onClick(View view) {
        // the click was already handled by a link inside the content
        if (CircleUtils.suppressClick){
            // Cleared here so only that one click is swallowed and the next tap opens the article.
            CircleUtils.suppressClick = false;
            return;
        }
        Launcher.getInstance(adapter.listAdapter.context).openArticle(article);
    }
}
