/*
 * Enqueues an apk download with the system DownloadManager and returns at once, while the download
 * runs in the system service. The title is the url's last path segment, and the notification stays
 * after the download completes.
 */
package com.elnevan.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/** Hands apk downloads to the system DownloadManager. */
public class DownloadHelper {
    public static void downloadApk(String url, Context context) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(uri.getLastPathSegment())
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
