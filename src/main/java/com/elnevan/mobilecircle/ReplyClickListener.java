package com.elnevan.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.elnevan.mobilecircle.entity.Article2ReplyEntity;
import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.elnevan.mobilecircle.view.MyTextViewEx;

class ReplyClickListener implements View.OnClickListener {
    final CircleFragment2.ArticleViewHolder holder;
    final ArticleEntity article;
    final MyTextViewEx textView;
    final String replyName;
    final Article2ReplyEntity reply;

    ReplyClickListener(CircleFragment2.ArticleViewHolder holder, Article2ReplyEntity reply, ArticleEntity article, MyTextViewEx textView, String replyName) {
        this.holder = holder;
        this.reply = reply;
        this.article = article;
        this.textView = textView;
        this.replyName = replyName;
    }

    public void onClick(View view) {
        if (!TextUtils.isEmpty(reply.getmUserName()))
            holder.host.showReplyInput(article, textView, reply.getmUserName(), replyName);
    }
}
