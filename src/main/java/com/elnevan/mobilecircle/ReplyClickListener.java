/*
 * Opens the reply input for answering an existing reply. It passes the replied user's name and the
 * given display name along with the article and text view.
 */
package com.elnevan.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.elnevan.mobilecircle.entity.Article2ReplyEntity;
import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.elnevan.mobilecircle.view.MyTextViewEx;

class ReplyClickListener implements View.OnClickListener {
    final ArticleDetailFragment.DetailAdapter adapter;
    final ArticleEntity article;
    final MyTextViewEx textView;
    final String replyName;
    final Article2ReplyEntity reply;

    ReplyClickListener(ArticleDetailFragment.DetailAdapter adapter, Article2ReplyEntity reply, ArticleEntity article, MyTextViewEx textView, String replyName) {
        this.adapter = adapter;
        this.reply = reply;
        this.article = article;
        this.textView = textView;
        this.replyName = replyName;
    }

    public void onClick(View view) {
        // TextUtils.isEmpty treats null and empty alike, so a reply without a user name makes the
        // click do nothing.
        if (!TextUtils.isEmpty(reply.getmUserName()))
            adapter.host.showReplyInput(article, textView, reply.getmUserName(), replyName);
    }
}
