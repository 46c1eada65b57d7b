/*
 * Click listener with an empty onClick, so a click on the view it is set on triggers no action.
 */
package com.elnevan.mobilecircle;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final ArticleDetailFragment.DetailAdapter adapter;

    EmptyClickListener(ArticleDetailFragment.DetailAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
    }
}
