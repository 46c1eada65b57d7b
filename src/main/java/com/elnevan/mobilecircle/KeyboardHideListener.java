/*
 * Hides the soft keyboard when the face panel of a ChatFaceRelativeLayout is shown, using the
 * window token of host.inputView. Hiding the panel does nothing.
 */
package com.elnevan.mobilecircle;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.elnevan.mobilecircle.chatface.ChatFaceRelativeLayout;

class KeyboardHideListener implements ChatFaceRelativeLayout.ChatFaceListener {
    final ArticleDetailFragment host;

    KeyboardHideListener(ArticleDetailFragment fragment) {
        this.host = fragment;
    }

    public void onFaceShow() {
        InputMethodManager inputMethodManager = (InputMethodManager) host.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard is only hidden when the service
        // exists.
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(host.inputView.getWindowToken(), 0);
    }

    public void onFaceHide() {
    }
}
