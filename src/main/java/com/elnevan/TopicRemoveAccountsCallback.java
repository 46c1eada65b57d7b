/*
 * OkHttp callback for bulk member removal that reports only to the manager's listener. A 2xx body
 * goes to onRemoveAccountsResult with true. Any other status becomes an IOException such as "500
 * Internal Server Error" and is reported with false.
 */
package com.elnevan;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class TopicRemoveAccountsCallback implements Callback {
    final MimcManager manager;

    TopicRemoveAccountsCallback(MimcManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (manager.listener != null) {
            manager.listener.onRemoveAccountsResult(e.getMessage(), false);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            if (manager.listener != null) {
                manager.listener.onRemoveAccountsResult(response.body().string(), true);
            }
        } else {
            onFailure(call, new IOException(response.code() + " " + response.message()));
        }
        // The response is closed on both paths after its body has been read at most once.
        response.close();
    }
}
