/*
 * When playback of an already cached voice file ends, restores the clicked item's voice icon and
 * stops the host's voice animation. The item must be a VoiceViewTag.
 */
package com.elnevan.mobilecircle;

import android.media.MediaPlayer;

import com.elnevan.R;

class VoiceCachedCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayClickListener parent;

    VoiceCachedCompletionListener(VoicePlayClickListener listener) {
        this.parent = listener;
    }

    public void onCompletion(MediaPlayer player) {
        ((ArticleDetailFragment.DetailAdapter.VoiceViewTag) parent.item).voiceIcon.setBackgroundResource(R.drawable.voice);
        parent.adapter.host.stopVoiceAnimation();
    }
}
