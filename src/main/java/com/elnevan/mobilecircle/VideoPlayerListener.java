package com.elnevan.mobilecircle;

import com.mobilewindowlib.jcvideoplayer.JCVideoPlayer;

class VideoPlayerListener implements JCVideoPlayer.a {
    final CircleFragment2.ArticleViewHolder holder;
    final int position;

    VideoPlayerListener(CircleFragment2.ArticleViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    public void a() {
        holder.host.playingPosition = position;
        holder.host.videoPlaying = true;
    }

    public void b() {
        holder.host.playingPosition = position;
        holder.host.videoPlaying = true;
    }

    public void c() {
        holder.host.playingPosition = -1;
        holder.host.videoPlaying = false;
    }

    public void d() {
        holder.host.playingPosition = -1;
        holder.host.videoPlaying = false;
    }

    public void e() {
        holder.host.playingPosition = -1;
        holder.host.videoPlaying = false;
    }
}
