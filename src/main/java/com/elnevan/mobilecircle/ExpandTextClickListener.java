/*
 * Forwards a click to host.expandText with the text view given at construction, which need not be
 * the view that was clicked.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.mobilecircle.view.MyTextViewEx;

class ExpandTextClickListener implements View.OnClickListener {
    final ArticleDetailFragment host;
    final MyTextViewEx textView;

    ExpandTextClickListener(ArticleDetailFragment fragment, MyTextViewEx textView) {
        this.host = fragment;
        this.textView = textView;
    }

    public void onClick(View view) {
        host.expandText(textView);
    }
}
