/*
 * Watches the detail list's scrolling while a video is marked as playing. As soon as the playing
 * position falls outside the visible rows, it resets the host's playing state and calls
 * JCVideoPlayer.q().
 */
package com.elnevan.mobilecircle;

import android.widget.AbsListView;

import com.mobilewindowlib.jcvideoplayer.JCVideoPlayer;

class VideoScrollListener implements AbsListView.OnScrollListener {
    final ArticleDetailFragment host;

    VideoScrollListener(ArticleDetailFragment fragment) {
        this.host = fragment;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header views are subtracted so the range excludes header rows. For example, with one
        // header and list rows 3 to 6 visible, the range is 2 to 5, so a video at position 7 is
        // released.
        int first = host.refreshListView.l().getFirstVisiblePosition() - host.refreshListView.l().getHeaderViewsCount();
        int last = host.refreshListView.l().getLastVisiblePosition() - host.refreshListView.l().getHeaderViewsCount();
        // Release the playing video once its item has left the visible range
        if (((host.playingPosition < first) || (host.playingPosition > last)) && (host.videoPlaying)) {
            host.playingPosition = -1;
            host.videoPlaying = false;
            JCVideoPlayer.q();
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
