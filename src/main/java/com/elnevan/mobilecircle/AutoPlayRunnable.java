/*
 * Runs when the host article's info type converts to 3 or 6. It clicks the j_3 view of the video
 * player tagged on child 1 of refreshListView.l(), and does nothing if that child, its tag or its
 * player is missing.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.mobilewindowlib.mobiletool.PriceUtils;

class AutoPlayRunnable implements Runnable {
    final ArticleDetailFragment host;

    AutoPlayRunnable(ArticleDetailFragment fragment) {
        this.host = fragment;
    }

    public void run() {
        int infoType = PriceUtils.toInt(host.article.getmInfoType());
        // For info types 3 and 6, press the start button of the first item below the header
        if ((infoType == 3) || (infoType == 6))
            if (host.refreshListView.l().getChildCount() > 1) {
                // getChildAt counts only the children currently laid out, so index 1 is the second
                // visible row, not adapter position 1.
                View itemView = host.refreshListView.l().getChildAt(1);
                if (itemView != null) {
                    ArticleDetailFragment.DetailAdapter.ItemViewTag itemViewTag = (ArticleDetailFragment.DetailAdapter.ItemViewTag) itemView.getTag();
                    if ((itemViewTag != null) && (itemViewTag.videoPlayer != null))
                        itemViewTag.videoPlayer.j_3.performClick();
                }
            }
    }
}
