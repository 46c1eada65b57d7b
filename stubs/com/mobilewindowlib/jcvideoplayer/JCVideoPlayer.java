/*
 * Stand-in for the maker's video player view (com.mobilewindowlib, not served by any registry), written from its
 * callers: a VideoView with a start button j_3 that plays, pauses and resumes its url, telling its listener
 * a() started, b() resumed, c() paused, d() completed, e() stopped; q() stops the one that plays.
 */
package com.mobilewindowlib.jcvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class JCVideoPlayer extends FrameLayout {
    public interface a {
        void a();

        void b();

        void c();

        void d();

        void e();
    }

    static JCVideoPlayer current;
    public final Button j_3;
    final VideoView videoView;
    String url;
    a listener;
    boolean paused;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        j_3 = new Button(context);
        j_3.setText("Play");
        addView(j_3, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        j_3.setOnClickListener(v -> toggle());
        videoView.setOnCompletionListener(mp -> {
            current = null;
            j_3.setText("Play");
            if (listener != null)
                listener.d();
        });
    }

    public void setUp(String url) {
        this.url = url;
    }

    public void setListener(a listener) {
        this.listener = listener;
    }

    void toggle() {
        if (current != this) {
            q();
            current = this;
            paused = false;
            videoView.setVideoPath(url);
            videoView.start();
            if (listener != null)
                listener.a();
        } else if (paused) {
            paused = false;
            videoView.start();
            if (listener != null)
                listener.b();
        } else {
            paused = true;
            videoView.pause();
            if (listener != null)
                listener.c();
        }
        j_3.setText(paused ? "Play" : "Pause");
    }

    /** Stops the video that plays, if any. */
    public static void q() {
        JCVideoPlayer player = current;
        if (player == null)
            return;
        current = null;
        player.videoView.stopPlayback();
        player.j_3.setText("Play");
        if (player.listener != null)
            player.listener.e();
    }
}
