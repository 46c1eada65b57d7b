/*
 * LinkMovementMethod is what routes taps to clickable spans; without it links show in the text but
 * do nothing. Both constructors set it, since one delegates to the other.
 */
package com.elnevan.mobilecircle.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView whose LinkSpans answer taps. */
public class MyTextViewEx extends TextView {
    public MyTextViewEx(Context context) {
        this(context, null);
    }

    public MyTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
