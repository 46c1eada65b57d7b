/*
 * Opens the decor theme detail page for an article's info id in a new Launcher window titled with
 * the publish_dynamic string. The id travels in the intent's DECORDETAIL_ID extra, which
 * DecorThemeDetailPage reads back, next to DECORDETAIL_BACKCENTER set to false.
 */
package com.elnevan.mobilecircle;

import android.content.Intent;
import android.view.View;

import com.elnevan.R;
import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.entity.ArticleEntity;

class FeedDecorDetailClickListener implements View.OnClickListener {
    final ArticleEntity article;
    final CircleListAdapter.ArticleAdapter adapter;
    FeedDecorDetailClickListener(CircleListAdapter.ArticleAdapter articleAdapter, ArticleEntity article) {
        this .adapter=articleAdapter;
        this.article=article;
    }
    @Override
    public void onClick(View view) {
        // getView attaches this listener only for a non-empty id, and the context is cast to
        // Launcher below, so it must be the Launcher activity.
        if (article.getmInfoID() != null) {
            Intent intent = new Intent();
            intent.putExtra("DECORDETAIL_ID",
                    article.getmInfoID());
            intent.putExtra("DECORDETAIL_BACKCENTER", false);
            ((Launcher)adapter.listAdapter.context).openWindow(new DecorThemeDetailPage(
                    adapter.listAdapter.context, ((Launcher)adapter.listAdapter.context)
                    .getWindowParams(), intent),
                    "MobileDecorThemeDetail", adapter.listAdapter.context
                            .getString(R.string.publish_dynamic), "");
        }
    }
}
