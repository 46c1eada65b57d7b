/*
 * Request callback for the praise operation. All four methods do nothing, so the server's answer
 * never changes the local praise state set beforehand.
 */
package com.elnevan.mobilecircle;

import com.elnevan.mobilecircle.api.CircleApi;

class PraiseCallback implements CircleApi.RequestCallback {
    final PraiseClickListener parent;

    PraiseCallback(PraiseClickListener listener) {
        this.parent = listener;
    }

    public void onSuccess(Object result) {
    }

    public void onMessage(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish(String message) {
    }
}
