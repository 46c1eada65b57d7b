/*
 * A scrolling page that shows the signed-in account's topics as text in its one child, a
 * TopicListView. createTopic hands the request to MimcManager with a SuccessCallback that holds
 * this host. refresh asks MimcManager for the account's topics, builds the text in the callback
 * and posts it to the main looper.
 */
package com.elnevan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/** The page of the signed-in account's topic list; a topic change started here refreshes it (SuccessCallback). */
public class TopicHost extends ScrollView {
    final TopicListView target;

    public TopicHost(Context context) {
        super(context);
        target = new TopicListView(context);
        addView(target);
    }

    public void createTopic(String topicName, String accounts) {
        MimcManager.getInstance().createTopic(topicName, accounts, new SuccessCallback(this));
    }

    /** Lists the names of the signed-in account's topics, one a line. */
    static class TopicListView extends TextView {
        TopicListView(Context context) {
            super(context);
        }

        // message: a line shown above the names, "" for none
        void refresh(String message) {
            // The callback's argument is cast to a String holding a JSON object whose "data" array
            // has a topicName per topic. For example, message "Created" with topics a and b gives
            // "Created\na\nb", and message "" gives "a\nb" with no leading newline.
            MimcManager.getInstance().getAccountTopics(json -> {
                StringBuilder names = new StringBuilder(message);
                try {
                    JSONArray topics = new JSONObject((String) json).getJSONArray("data");
                    for (int i = 0; i < topics.length(); i++) {
                        names.append(names.length() > 0 ? "\n" : "").append(topics.getJSONObject(i).getString("topicName"));
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing "data" array, returns before posting,
                    // so the old text stays.
                    return;
                }
                // setText must run on the UI thread, so the text is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(() -> setText(names));
            });
        }
    }
}
