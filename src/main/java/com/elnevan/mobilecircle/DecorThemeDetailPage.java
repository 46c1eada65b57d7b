/*
 * Shows a decor theme detail page as one text line, built from the intent's DECORDETAIL_ID extra
 * and laid out with the params it is given.
 */
package com.elnevan.mobilecircle;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnevan.R;

/** The detail page of the decor theme named by the intent's DECORDETAIL_ID. */
class DecorThemeDetailPage extends TextView {
    DecorThemeDetailPage(Context context, ViewGroup.LayoutParams params, Intent intent) {
        super(context);
        setLayoutParams(params);
        setText(context.getString(R.string.circle_decor_page, intent.getStringExtra("DECORDETAIL_ID")));
    }
}
