package com.elnevan.mobilecircle;

import android.media.MediaPlayer;

import com.elnevan.R;

class VoiceCachedCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayClickListener parent;

    VoiceCachedCompletionListener(VoicePlayClickListener listener) {
        this.parent = listener;
    }

    public void onCompletion(MediaPlayer player) {
        ((CircleFragment2.ArticleViewHolder.VoiceViewTag) parent.item).voiceIcon.setBackgroundResource(R.drawable.voice);
        parent.holder.host.stopVoiceAnimation();
    }
}
