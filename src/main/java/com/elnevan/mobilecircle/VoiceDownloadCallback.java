/*
 * Event handler for the voice download started by VoicePlayClickListener. It starts the voice
 * animation and plays the local file without reading the event it receives.
 */
package com.elnevan.mobilecircle;

import com.elnevan.control.AudioPlayHelper;
import com.mobilewindowlib.control.EventPool;

import java.io.File;

class VoiceDownloadCallback extends EventPool.EventHandler {
    final VoicePlayClickListener parent;
    final File voiceFile;

    VoiceDownloadCallback(VoicePlayClickListener listener, EventPool pool, File file) {
        // EventHandler is an inner class of EventPool, so the super constructor needs the pool as
        // its enclosing instance.
        pool.super();
        this.parent = listener;
        this.voiceFile = file;
    }

    public void onEvent(EventPool.OperateEvent event) {
        parent.adapter.host.startVoiceAnimation(((ArticleDetailFragment.DetailAdapter.VoiceViewTag) parent.item).voiceIcon);
        AudioPlayHelper.play(voiceFile.getAbsolutePath(), new VoiceDownloadCompletionListener(this));
    }
}
