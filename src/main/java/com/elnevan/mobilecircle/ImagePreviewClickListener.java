/*
 * Opens the image viewer on a list of image URLs, starting at the tapped image.
 */
package com.elnevan.mobilecircle;

import android.view.View;
import android.widget.ImageView;

import com.elnevan.launcher.Launcher;

import java.util.List;

class ImagePreviewClickListener implements View.OnClickListener {
    final List<String> images;
    /**
     * The start index comes from this stored ImageView's id, not from the view passed to onClick;
     * an id of 3 opens the viewer at index 2.
     */
    final ImageView imageView;
    final CircleListAdapter.ArticleAdapter adapter;
    ImagePreviewClickListener(CircleListAdapter.ArticleAdapter articleAdapter, List<String> images, ImageView imageView) {
        this.adapter= articleAdapter;
        this.images=images;
        this.imageView= imageView;
    }

    @Override
    public void onClick(View view) {
        // image view ids are 1-based positions in the list
        Launcher.getInstance(adapter.listAdapter.context).showImages(images,
                imageView.getId() - 1);
    }
}
