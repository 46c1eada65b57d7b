/*
 * Builds a hidden row of tappable face characters. Once setup has supplied a toggle button, an
 * input field and a listener, each button tap shows or hides the row, and a tapped face is
 * inserted into the input at the cursor. One onClick serves both the button and every face view,
 * telling them apart by comparing the clicked view with faceButton. setup must run before any
 * click, since showFace, hideFace and the insert branch all use the fields it sets.
 */
package com.elnevan.mobilecircle.chatface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The face panel under a reply input: its button opens and closes it, a tapped face goes into the input. */
public class ChatFaceRelativeLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Eight single-character faces; the constructor makes one TextView for each, in this order.
     */
    static final String[] FACES = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDC4D", "\u2764"};
    View faceButton;
    EditText editText;
    ChatFaceListener listener;

    public interface ChatFaceListener {
        void onFaceShow();

        void onFaceHide();
    }

    public ChatFaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout faces = new LinearLayout(context);
        for (String face : FACES) {
            TextView faceView = new TextView(context);
            faceView.setText(face);
            faceView.setTextSize(24);
            faceView.setPadding(12, 8, 12, 8);
            faceView.setOnClickListener(this);
            faces.addView(faceView);
        }
        addView(faces);
        // The panel starts GONE, so the first tap on the button shows it.
        setVisibility(GONE);
    }

    public void setup(View faceButton, EditText editText, ChatFaceListener listener) {
        this.faceButton = faceButton;
        this.editText = editText;
        this.listener = listener;
        faceButton.setOnClickListener(this);
    }

    public void showFace() {
        setVisibility(VISIBLE);
        listener.onFaceShow();
    }

    public void hideFace() {
        setVisibility(GONE);
        listener.onFaceHide();
    }

    public void onClick(View view) {
        if (view == faceButton) {
            // Toggles on the panel's own visibility, so a panel hidden by other code is shown
            // again on the next tap.
            if (getVisibility() == VISIBLE)
                hideFace();
            else
                showFace();
        } else {
            // Any clicked view other than faceButton is taken to be a face TextView.
            // getSelectionStart is -1 when the field has no cursor, and Math.max turns that into
            // 0, so the face goes to the start of the text.
            editText.getText().insert(Math.max(0, editText.getSelectionStart()), ((TextView) view).getText());
        }
    }
}
