/*
 * Opens the launcher's image viewer over the whole image list, starting at the index derived from
 * the stored image view's id.
 */
package com.elnevan.mobilecircle;

import android.view.View;
import android.widget.ImageView;

import com.elnevan.launcher.Launcher;

import java.util.List;

class ImageClickListener implements View.OnClickListener {
    final ArticleDetailFragment.DetailAdapter adapter;
    final List images;
    final ImageView imageView;

    ImageClickListener(ArticleDetailFragment.DetailAdapter adapter, List images, ImageView imageView) {
        this.adapter = adapter;
        this.images = images;
        this.imageView = imageView;
    }

    /**
     * For example, an image view with id 3 opens the viewer at list index 2. The stored image view
     * is used, not the clicked view.
     */
    public void onClick(View view) {
        // The image view id is its 1-based position in the list
        Launcher.getInstance(adapter.host.context).showImages(images, imageView.getId() - 1);
    }
}
