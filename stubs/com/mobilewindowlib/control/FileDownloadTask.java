/*
 * Stand-in for the maker's file download task (com.mobilewindowlib, not served by any registry), written from its
 * callers: downloads the url to the path on a background thread, then calls the handler's onEvent on the main thread.
 */
package com.mobilewindowlib.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloadTask {
    static final OkHttpClient client = new OkHttpClient();
    final String url;
    final String path;

    public FileDownloadTask(Context context, String url, String name, String path) {
        this.url = url;
        this.path = path;
    }

    public void start(final EventPool.EventHandler handler) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File part = new File(path + ".part");
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful())
                    throw new IOException("HTTP " + response.code());
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; )
                        out.write(buffer, 0, n);
                }
                if (!part.renameTo(new File(path)))
                    throw new IOException("cannot write " + path);
                main.post(() -> handler.onEvent(new EventPool.OperateEvent()));
            } catch (IOException | IllegalArgumentException e) {
                part.delete();
                Log.w("FileDownloadTask", url, e);
            }
        }).start();
    }
}
