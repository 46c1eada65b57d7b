/*
 * Completion listener for a voice clip played right after download. It reaches the clicked item
 * through the callback, restores its voice icon and stops the host's voice animation, as
 * VoiceCachedCompletionListener does.
 */
package com.elnevan.mobilecircle;

import android.media.MediaPlayer;

import com.elnevan.R;

class VoiceDownloadCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceDownloadCallback callback;

    VoiceDownloadCompletionListener(VoiceDownloadCallback callback) {
        this.callback = callback;
    }

    public void onCompletion(MediaPlayer player) {
        ((ArticleDetailFragment.DetailAdapter.VoiceViewTag) callback.parent.item).voiceIcon.setBackgroundResource(R.drawable.voice);
        callback.parent.adapter.host.stopVoiceAnimation();
    }
}
