/*
 * Opens a website entry's detail through the adapter's openDetail when the detail control is
 * tapped, passing the detail value and null as the second argument.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.mobilecircle.entity.WebsiteInfo;

class WebsiteDetailClickListener implements View.OnClickListener {
    final WebsiteInfo info;
    final CircleListAdapter.ArticleAdapter adapter;
    WebsiteDetailClickListener(CircleListAdapter.ArticleAdapter articleAdapter, WebsiteInfo websiteInfo) {
        this.adapter = articleAdapter;
        this.info=websiteInfo;
    }
    @Override
    public void onClick(View view) {
        adapter.openDetail(info.getDetail(), null);
    }
}
