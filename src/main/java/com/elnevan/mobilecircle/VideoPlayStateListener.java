/*
 * Tracks which list row's video is playing by writing the row position and a playing flag into the
 * shared list adapter.
 */
package com.elnevan.mobilecircle;

import com.mobilewindowlib.jcvideoplayer.JCVideoPlayer;

class VideoPlayStateListener implements JCVideoPlayer.a {
    /**
     * Row index in the list; it is written to playingPosition when playback is marked active.
     */
    final int position;
    final CircleListAdapter.ArticleAdapter adapter;
    VideoPlayStateListener(CircleListAdapter.ArticleAdapter articleAdapter, int position) {
        this.adapter= articleAdapter;
        this.position=position;
    }
    @Override
    public void a() {
        // a and b both mark this row as playing, while c, d and e reset to position -1 and false,
        // so within this class -1 always pairs with videoPlaying false.
        adapter.listAdapter.playingPosition = position;
        adapter.listAdapter.videoPlaying = true;
    }

    @Override
    public void b() {
        adapter.listAdapter.playingPosition = position;
        adapter.listAdapter.videoPlaying = true;
    }

    @Override
    public void c() {
        adapter.listAdapter.playingPosition = -1;
        adapter.listAdapter.videoPlaying = false;
    }

    @Override
    public void d() {
        adapter.listAdapter.playingPosition = -1;
        adapter.listAdapter.videoPlaying = false;
    }

    @Override
    public void e() {
        adapter.listAdapter.playingPosition = -1;
        adapter.listAdapter.videoPlaying = false;
    }
}
