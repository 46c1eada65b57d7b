package com.elnevan;

import com.elnevan.mobilecircle.tool.PayCallback;

class SuccessCallback implements PayCallback {
    final TopicHost topicHost;

    SuccessCallback(TopicHost topicHost) {
        this.topicHost = topicHost;
    }

    @Override
    public void onResult(Object data) {
        topicHost.target.refresh("");
    }
}
