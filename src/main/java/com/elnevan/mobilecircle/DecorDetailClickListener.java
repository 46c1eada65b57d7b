/*
 * Opens a DecorThemeDetailPage window for the article's info ID, titled with the publish_dynamic
 * string. The page receives the ID under "DECORDETAIL_ID" and false under "DECORDETAIL_BACKCENTER"
 * through an Intent.
 */
package com.elnevan.mobilecircle;

import android.content.Intent;
import android.view.View;

import com.elnevan.R;
import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.entity.ArticleEntity;

class DecorDetailClickListener implements View.OnClickListener {
    final ArticleDetailFragment.DetailAdapter adapter;
    final ArticleEntity article;

    DecorDetailClickListener(ArticleDetailFragment.DetailAdapter adapter, ArticleEntity article) {
        this.adapter = adapter;
        this.article = article;
    }

    public void onClick(View view) {
        // A null info ID makes the click do nothing. Otherwise the host context must be a Launcher
        // for the casts below.
        if (article.getmInfoID() != null) {
            Intent intent = new Intent();
            intent.putExtra("DECORDETAIL_ID", article.getmInfoID());
            intent.putExtra("DECORDETAIL_BACKCENTER", false);
            ((Launcher) adapter.host.context).openWindow(new DecorThemeDetailPage(adapter.host.context, ((Launcher) adapter.host.context).getWindowParams(), intent), "MobileDecorThemeDetail",
                    adapter.host.context.getString(R.string.publish_dynamic), "");
        }
    }
}
