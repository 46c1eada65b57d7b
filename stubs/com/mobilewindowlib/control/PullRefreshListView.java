// Stand-in for the maker's pull-to-refresh list widget (com.mobilewindowlib.control), written from its callers:
// a ListView whose header is pulled down to start a refresh; l() is the ListView, r() ends the refresh.
package com.mobilewindowlib.control;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullRefreshListView extends FrameLayout {
    static final int REFRESH_HEIGHT = 120;
    final ListView listView;
    final TextView header;
    OnRefreshListener refreshListener;
    boolean refreshing;
    float startY = -1;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullRefreshListView(Context context) {
        super(context);
        listView = new ListView(context);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setHeight(0);
        listView.addHeaderView(header, null, false);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView l() {
        return listView;
    }

    public void r() {
        refreshing = false;
        header.setHeight(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Follows every touch on the list, whichever row takes it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!refreshing)
            pull(event);
        return super.dispatchTouchEvent(event);
    }

    void pull(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // a pull only starts while the top of the list shows (the folded header may lie just above it)
                boolean top = listView.getFirstVisiblePosition() <= 1 && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
                startY = top ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY >= 0) {
                    int pulled = (int) Math.max(0, (event.getY() - startY) / 2);
                    header.setHeight(pulled);
                    header.setText(pulled >= REFRESH_HEIGHT ? "Release to refresh" : "Pull to refresh");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (startY >= 0 && (event.getY() - startY) / 2 >= REFRESH_HEIGHT && refreshListener != null) {
                    refreshing = true;
                    header.setHeight(REFRESH_HEIGHT);
                    header.setText("Refreshing");
                    refreshListener.onRefresh();
                } else {
                    header.setHeight(0);
                }
                startY = -1;
                break;
        }
    }
}
