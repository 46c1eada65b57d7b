/*
 * Shows a user's home page as one text line, the circle_friend_page string formatted with the user
 * name, laid out with the given params.
 */
package com.elnevan.mobilecircle;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnevan.R;

/** A user's home page: whose it is. */
class FriendViewPage extends TextView {
    FriendViewPage(Context context, String userName, ViewGroup.LayoutParams params) {
        super(context);
        setLayoutParams(params);
        setText(context.getString(R.string.circle_friend_page, userName));
    }
}
