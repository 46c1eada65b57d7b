package com.elnevan.mobilecircle;

import com.elnevan.control.AudioPlayHelper;
import com.mobilewindowlib.control.EventPool;

import java.io.File;

class VoiceDownloadEvent extends EventPool.EventHandler{
   final  VoicePlayClickListener2 mVoicePlayClickListener;
    final File targetFile;

    VoiceDownloadEvent(VoicePlayClickListener2 voicePlayClickListener2, EventPool eventPool, File targetFile) {
        eventPool.super();
        this.mVoicePlayClickListener=voicePlayClickListener2;
        this.targetFile=targetFile;
    }

    @Override
    public void onEvent(EventPool.OperateEvent operateEvent) {
        mVoicePlayClickListener. adapter.listAdapter.voicePlaying = true;
        mVoicePlayClickListener.adapter.listAdapter.startVoiceAnimation(((CircleListAdapter.ArticleAdapter.VoiceViewHolder)mVoicePlayClickListener.holder).voiceIcon);
        AudioPlayHelper.play(
                targetFile.getAbsolutePath(), new VoiceCompletionListener(this));
    }
}
