package com.elnevan.mobilecircle;

import android.media.MediaPlayer;

import com.elnevan.R;

class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener{
   final VoicePlayClickListener2 owner;
    VoicePlaybackCompletionListener(VoicePlayClickListener2 voicePlayClickListener2) {
        this.owner=voicePlayClickListener2;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        ((CircleListAdapter.ArticleAdapter.VoiceViewHolder)owner.holder).voiceIcon.setBackgroundResource(R.drawable.voice);
        owner.adapter.listAdapter.stopVoiceAnimation();
    }
}
