/*
 * Resets a voice message's icon and stops its animation when playback of a downloaded voice file
 * finishes.
 */
package com.elnevan.mobilecircle;

import android.media.MediaPlayer;

import com.elnevan.R;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceDownloadEvent downloadEvent;

    VoiceCompletionListener(VoiceDownloadEvent downloadEvent) {
        this.downloadEvent=downloadEvent;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ((CircleListAdapter.ArticleAdapter.VoiceViewHolder)downloadEvent.mVoicePlayClickListener. holder).voiceIcon.setBackgroundResource(R.drawable.voice);
        // The holder reached through the download event must be a VoiceViewHolder, because the
        // line above casts it to reset the icon.
        downloadEvent.mVoicePlayClickListener.adapter.listAdapter.stopVoiceAnimation();
    }
}
