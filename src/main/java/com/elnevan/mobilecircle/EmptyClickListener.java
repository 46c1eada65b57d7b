package com.elnevan.mobilecircle;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final CircleFragment2.ArticleViewHolder holder;

    EmptyClickListener(CircleFragment2.ArticleViewHolder holder) {
        this.holder = holder;
    }

    public void onClick(View view) {
    }
}
