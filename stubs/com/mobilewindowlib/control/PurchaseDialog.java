/*
 * Stand-in for the maker's purchase dialog (com.mobilewindowlib, not served by any registry), written from its callers:
 * a message (no title bar: the message is its title), the given view, scrolling where the screen is too short, and a positive
 * and a negative button below it; a button's click closes the dialog and calls its listener.
 */
package com.mobilewindowlib.control;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class PurchaseDialog extends Dialog {
    private final TextView messageView;
    private final ScrollView content;
    private final LinearLayout buttons;

    public PurchaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 24, 24, 24);
        messageView = new TextView(context);
        messageView.setId(android.R.id.message);
        messageView.setTextSize(18);
        content = new ScrollView(context);
        buttons = new LinearLayout(context);
        root.addView(messageView);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public PurchaseDialog setMessageText(String message) {
        messageView.setText(message);
        return this;
    }

    public PurchaseDialog setPositiveButton(String text, View.OnClickListener listener) {
        addButton(android.R.id.button1, text, listener);
        return this;
    }

    public PurchaseDialog setNegativeButton(String text, View.OnClickListener listener) {
        addButton(android.R.id.button2, text, listener);
        return this;
    }

    private void addButton(int id, String text, final View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setView(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    public void setCancelableOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setDialogWidth(int width) {
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
