/*
 * Mirrors one list position's video player state into the host fragment. Methods a and b record
 * the position as playing, while c, d and e reset playingPosition to -1 and videoPlaying to false.
 * VideoScrollListener reads these two fields to decide when to call JCVideoPlayer.q().
 */
package com.elnevan.mobilecircle;

import com.mobilewindowlib.jcvideoplayer.JCVideoPlayer;

class VideoPlayerListener implements JCVideoPlayer.a {
    final ArticleDetailFragment.DetailAdapter adapter;
    final int position;

    VideoPlayerListener(ArticleDetailFragment.DetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void a() {
        adapter.host.playingPosition = position;
        adapter.host.videoPlaying = true;
    }

    public void b() {
        adapter.host.playingPosition = position;
        adapter.host.videoPlaying = true;
    }

    public void c() {
        adapter.host.playingPosition = -1;
        adapter.host.videoPlaying = false;
    }

    public void d() {
        adapter.host.playingPosition = -1;
        adapter.host.videoPlaying = false;
    }

    public void e() {
        adapter.host.playingPosition = -1;
        adapter.host.videoPlaying = false;
    }
}
