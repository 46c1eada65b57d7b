/*
 * Plays, pauses or resumes an article's voice file from its row icon. The file is cached per user
 * under Setting.VoiceDir, named by the article id, and fetched with FileDownloadTask when missing.
 * Playback state lives in two shared places, AudioPlayHelper.isPaused and the adapter-wide
 * voicePlaying flag, so every voice row in the list acts on the same player.
 */
package com.elnevan.mobilecircle;

import android.view.View;

import com.elnevan.Setting;
import com.elnevan.control.AudioPlayHelper;
import com.elnevan.mobilecircle.entity.Article2FileEntity;
import com.elnevan.mobilecircle.entity.ArticleEntity;
import com.mobilewindowlib.control.EventPool;
import com.mobilewindowlib.control.FileDownloadTask;

import java.io.File;

class FeedVoicePlayClickListener implements View.OnClickListener{
    final ArticleEntity article;
    final Article2FileEntity attachment;
    final   CircleListAdapter.ArticleAdapter.ArticleViewHolder holder;
    final  CircleListAdapter.ArticleAdapter adapter;

    FeedVoicePlayClickListener( CircleListAdapter.ArticleAdapter adapter, ArticleEntity article, Article2FileEntity attachment,  CircleListAdapter.ArticleAdapter.ArticleViewHolder holder) {
        this .adapter= adapter;
        this .article=article;
        this .attachment=attachment;
        this .holder=holder;
    }
    @Override
    public void onClick(View v) {
        File voiceDir = new File(Setting.VoiceDir + Setting.getUserInfo(adapter.listAdapter.context).UserName);
        if (!voiceDir.exists()) {
            voiceDir.mkdirs();
        }

        File localFile = new File(voiceDir, article.getmID() + "");
        if (!localFile.exists()) {
            // download the voice file first, playback starts when it is done
            String url = attachment.getmUrl();
            FileDownloadTask fileDownloadTask = new FileDownloadTask(
                    adapter.listAdapter.context, url, "",
                    localFile.getAbsolutePath());
            fileDownloadTask.start(new VoiceDownloadEvent(this, new EventPool(),localFile));
        } else {

            {
                // Paused and not playing: resume. Playing and not paused: pause. Neither: play
                // this file from the start. Paused while voicePlaying is set matches no branch,
                // and the tap does nothing. Because the flags are shared, tapping a second row
                // while the first plays pauses the first.
                if (AudioPlayHelper.isPaused && !adapter.listAdapter.voicePlaying) {
                    adapter.listAdapter.voicePlaying = true;
                    // The cast holds because getView sets this listener only on voice rows.
                    adapter.listAdapter.startVoiceAnimation(((CircleListAdapter.ArticleAdapter.VoiceViewHolder)holder).voiceIcon);
                    AudioPlayHelper.resume();
                } else if (!AudioPlayHelper.isPaused && adapter.listAdapter.voicePlaying) {
                    adapter.listAdapter.stopVoiceAnimation();
                    adapter.listAdapter.voicePlaying = false;
                    AudioPlayHelper.pause();
                } else if (!adapter.listAdapter.voicePlaying && !AudioPlayHelper.isPaused) {
                    adapter.listAdapter. voicePlaying = true;
                    adapter.listAdapter.startVoiceAnimation(((CircleListAdapter.ArticleAdapter.VoiceViewHolder)holder).voiceIcon);
                    AudioPlayHelper.play(
                            localFile.getAbsolutePath(), new VoicePlaybackCompletionListener(this));
                }
            }
        }
    }
}
