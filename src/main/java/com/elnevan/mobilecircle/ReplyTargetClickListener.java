package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.R;
import com.elnevan.launcher.Launcher;
import com.elnevan.mobilecircle.entity.Article2ReplyEntity;

class ReplyTargetClickListener implements View.OnClickListener {
    final CircleFragment2.ArticleViewHolder holder;
    final Article2ReplyEntity reply;

    ReplyTargetClickListener(CircleFragment2.ArticleViewHolder holder, Article2ReplyEntity reply) {
        this.holder = holder;
        this.reply = reply;
    }

    public void onClick(View view) {
        Launcher.getInstance(holder.host.context).openWindow(new FriendViewPage(holder.host.context, reply.getToUserName(), ((Launcher) holder.host.context).getWindowParams()), "FriendViewControl",
                holder.host.context.getString(R.string.personal_homepage), "");
    }
}
