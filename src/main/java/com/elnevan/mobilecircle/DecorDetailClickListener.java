package com.elnevan.mobilecircle;

import android.content.Intent;
import android.view.View;

import com.elnevan.R;
import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.entity.ArticleEntity;

class DecorDetailClickListener implements View.OnClickListener {
    final CircleFragment2.ArticleViewHolder holder;
    final ArticleEntity article;

    DecorDetailClickListener(CircleFragment2.ArticleViewHolder holder, ArticleEntity article) {
        this.holder = holder;
        this.article = article;
    }

    public void onClick(View view) {
        if (article.getmInfoID() != null) {
            Intent intent = new Intent();
            intent.putExtra("DECORDETAIL_ID", article.getmInfoID());
            intent.putExtra("DECORDETAIL_BACKCENTER", false);
            Launcher launcher = (Launcher) holder.host.context;
            launcher.openWindow(new DecorThemeDetailPage(holder.host.context, ((Launcher) holder.host.context).getWindowParams(), intent), "MobileDecorThemeDetail",
                    holder.host.context.getString(R.string.publish_dynamic), "");
        }
    }
}
