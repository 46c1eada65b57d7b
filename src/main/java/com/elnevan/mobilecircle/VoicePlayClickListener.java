/*
 * Plays an article's voice clip from a per-user cache under Setting.VoiceDir followed by the user
 * name, named after the article ID. A missing file is downloaded first and then played by
 * VoiceDownloadCallback, while a cached one is played here directly. Both completion listeners
 * cast item to VoiceViewTag, so item must be one.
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

class VoicePlayClickListener implements View.OnClickListener {
    final ArticleDetailFragment.DetailAdapter adapter;
    final ArticleEntity article;
    final Article2FileEntity voiceFile;
    final ArticleDetailFragment.DetailAdapter.ArticleItem item;

    VoicePlayClickListener(ArticleDetailFragment.DetailAdapter adapter, ArticleEntity article, Article2FileEntity voiceFile, ArticleDetailFragment.DetailAdapter.ArticleItem item) {
        this.adapter = adapter;
        this.article = article;
        this.voiceFile = voiceFile;
        this.item = item;
    }

    public void onClick(View view) {
        // The user name is appended to VoiceDir with no separator added here. mkdirs also creates
        // any missing parent directories.
        File voiceDir = new File(Setting.VoiceDir + Setting.getUserInfo(adapter.host.context).UserName);
        if (!voiceDir.exists()) {
            voiceDir.mkdirs();
        }
        // For example, article ID 42 gives a file named 42, so each article keeps one cached clip
        // per user.
        String fileName = article.getmID() + "";
        File localFile = new File(voiceDir, fileName);
        // Download the voice first if it is not cached yet, otherwise play it right away
        if (!localFile.exists()){
            FileDownloadTask downloadTask = new FileDownloadTask(adapter.host.context, voiceFile.getmUrl(), "", localFile.getAbsolutePath());
            downloadTask.start(new VoiceDownloadCallback(this, new EventPool(), localFile));
        } else {
            adapter.host.startVoiceAnimation(((ArticleDetailFragment.DetailAdapter.VoiceViewTag) item).voiceIcon);
            AudioPlayHelper.play(localFile.getAbsolutePath(), new VoiceCachedCompletionListener(this));
        }
    }
}
