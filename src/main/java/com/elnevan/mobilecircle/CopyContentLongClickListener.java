/*
 * Copies an article's text to the system clipboard on a long press and confirms with a toast.
 */
package com.elnevan.mobilecircle;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.elnevan.R;
import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.mobilewindowlib.mobiletool.ReceiptStore;

class CopyContentLongClickListener implements View.OnLongClickListener{
    final ArticleEntity article;
    final CircleListAdapter.ArticleAdapter adapter;

    CopyContentLongClickListener(CircleListAdapter.ArticleAdapter articleAdapter, ArticleEntity articleEntity) {
        this.adapter = articleAdapter;
        this.article=articleEntity;
    }
    @Override
    public boolean onLongClick(View view) {
        // The object returned for CLIPBOARD_SERVICE is a subclass of this android.text
        // ClipboardManager, so the cast holds and setText stores plain text.
        ClipboardManager clipboard = (ClipboardManager) adapter.listAdapter.context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(article.getmContent());
        ReceiptStore.showToast(R.string.copy_tips);
        // Returning true consumes the long press, so the view does not also receive a click.
        return true;
    }
}
