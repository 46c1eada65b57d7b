/*
 * Restores a voice row's static icon and stops the adapter's voice animation when MediaPlayer
 * reports that playback is complete. It reaches both through the owning play click listener.
 */
package com.elnevan.mobilecircle;

import android.media.MediaPlayer;

import com.elnevan.R;

class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener{
   final FeedVoicePlayClickListener owner;
    VoicePlaybackCompletionListener(FeedVoicePlayClickListener listener) {
        this.owner=listener;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        ((CircleListAdapter.ArticleAdapter.VoiceViewHolder)owner.holder).voiceIcon.setBackgroundResource(R.drawable.voice);
        owner.adapter.listAdapter.stopVoiceAnimation();
    }
}
