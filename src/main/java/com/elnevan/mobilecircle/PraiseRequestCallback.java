/*
 * Receives the success, failure, message and finish callbacks of a request started by a praise
 * click listener. All four bodies are empty, so no result changes any state.
 */
package com.elnevan.mobilecircle;

import com.elnevan.mobilecircle.api.CircleApi;

class PraiseRequestCallback implements CircleApi.RequestCallback{
   final FeedPraiseClickListener owner;

    PraiseRequestCallback(FeedPraiseClickListener listener) {
        this.owner=listener;
    }


    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onFailure(String result) {

    }

    @Override
    public void onMessage(String result) {

    }

    @Override
    public void onFinish(String result) {

    }
}
