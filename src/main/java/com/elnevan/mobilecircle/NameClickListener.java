package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.R;
import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.entity.ArticleEntity;

class NameClickListener implements View.OnClickListener {
    final CircleFragment2.ArticleViewHolder holder;
    final ArticleEntity article;

    NameClickListener(CircleFragment2.ArticleViewHolder holder, ArticleEntity article) {
        this.holder = holder;
        this.article = article;
    }

    public void onClick(View view) {
        Launcher.getInstance(holder.host.context).openWindow(new FriendViewPage(holder.host.context, article.getmUserName(), ((Launcher) holder.host.context).getWindowParams()), "FriendViewControl",
                holder.host.context.getString(R.string.personal_homepage), "");
    }
}
