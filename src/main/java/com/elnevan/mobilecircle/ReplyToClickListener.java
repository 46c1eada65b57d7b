/*
 * Opens the reply input aimed at an existing reply's author when that reply is tapped.
 */
package com.elnevan.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.elnevan.mobilecircle.entity.Article2ReplyEntity;
import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.elnevan.mobilecircle.view.MyTextViewEx;

class ReplyToClickListener implements View.OnClickListener{
    final Article2ReplyEntity reply;
    final ArticleEntity article;
    final MyTextViewEx textView;
    /**
     * replyName is forwarded as given, alongside the reply's user name, and showReplyInput decides
     * how the two are used.
     */
    final String replyName;
    final CircleListAdapter.ArticleAdapter adapter;
    ReplyToClickListener(CircleListAdapter.ArticleAdapter articleAdapter, Article2ReplyEntity reply, ArticleEntity article, MyTextViewEx textView, String replyName) {
        this .adapter= articleAdapter;
        this .reply=reply;
        this .article=article;
        this .textView= textView;
        this .replyName=replyName;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty covers both a null and an empty name, so a reply with no author name
        // opens no input.
        if (!TextUtils.isEmpty(reply.getmUserName())) {
            adapter.listAdapter.showReplyInput(
                    article, textView, reply
                            .getmUserName(), replyName);
        }
    }
}
