/*
 * Clickable text span that forwards taps to a supplied listener, and can itself be used as a view
 * click listener.
 */
package com.elnevan.mobilecircle.tool;

import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan implements View.OnClickListener {
    private final View.OnClickListener clickListener;

    public LinkSpan(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        this.clickListener.onClick(view);
    }
}
