/*
 * Starts playback of a downloaded voice file when the event pool fires this handler, marks voice
 * as playing and animates the row's icon.
 */
package com.elnevan.mobilecircle;

import com.elnevan.control.AudioPlayHelper;
import com.mobilewindowlib.control.EventPool;

import java.io.File;

class VoiceDownloadEvent extends EventPool.EventHandler{
   final  FeedVoicePlayClickListener mVoicePlayClickListener;
    final File targetFile;

    VoiceDownloadEvent(FeedVoicePlayClickListener listener, EventPool eventPool, File targetFile) {
        // EventHandler is an inner class of EventPool, so the qualified super call binds this
        // handler to the given pool.
        eventPool.super();
        this.mVoicePlayClickListener=listener;
        this.targetFile=targetFile;
    }

    @Override
    public void onEvent(EventPool.OperateEvent operateEvent) {
        mVoicePlayClickListener. adapter.listAdapter.voicePlaying = true;
        mVoicePlayClickListener.adapter.listAdapter.startVoiceAnimation(((CircleListAdapter.ArticleAdapter.VoiceViewHolder)mVoicePlayClickListener.holder).voiceIcon);
        // The completion listener wraps this event so it can reach the same holder and reset the
        // icon.
        AudioPlayHelper.play(
                targetFile.getAbsolutePath(), new VoiceCompletionListener(this));
    }
}
