/*
 * OkHttp callback for topic deletion. On a 2xx reply the DataCallback receives the literal
 * "success" while the listener receives the body text. Any other status becomes an IOException
 * with "code message" and runs through onFailure.
 */
package com.elnevan;

import java.io.IOException;

import com.elnevan.mobilecircle.tool.DataCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class TopicDeleteCallback implements Callback {
    final MimcManager manager;
    final DataCallback callback;

    TopicDeleteCallback(MimcManager manager, DataCallback callback) {
        this.manager = manager;
        this.callback = callback;

    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (callback != null) {
            // On failure the callback gets null and the listener gets the error text with false.
            callback.onResult(null);
        }
        if (manager.listener != null) {
            manager.listener.onDeleteTopicResult(e.getMessage(), false);
        }

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            if (callback != null) {
                callback.onResult("success");
            }

            if (manager.listener != null) {
                manager.listener.onDeleteTopicResult(response.body().string(), true);
            }
        } else {
            onFailure(call, new IOException(response.code() + " " + response.message()));
        }
        response.close();
    }
}
