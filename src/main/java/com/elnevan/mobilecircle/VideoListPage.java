/*
 * Shows the video list as one text line: the circle_video_list string formatted with the user
 * name, laid out with the given params.
 */
package com.elnevan.mobilecircle;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnevan.R;

/** The recreation center's video list, opened for a user. */
class VideoListPage extends TextView {
    VideoListPage(Context context, String userName, ViewGroup.LayoutParams params) {
        super(context);
        setLayoutParams(params);
        setText(context.getString(R.string.circle_video_list, userName));
    }
}
