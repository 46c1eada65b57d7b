/*
 * DataCallback that ignores whatever result it receives, including null, and always calls
 * topicHost.target.refresh("").
 */
package com.elnevan;

import com.elnevan.mobilecircle.tool.DataCallback;

class SuccessCallback implements DataCallback {
    final TopicHost topicHost;

    SuccessCallback(TopicHost topicHost) {
        this.topicHost = topicHost;
    }

    @Override
    public void onResult(Object data) {
        topicHost.target.refresh("");
    }
}
