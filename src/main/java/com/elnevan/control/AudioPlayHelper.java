/*
 * Plays a voice file through a single static MediaPlayer. play releases any earlier player before
 * creating the next one, so starting a file stops the one before it. pause and resume toggle
 * isPaused, so resume only restarts a player that pause stopped.
 */
package com.elnevan.control;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/** Plays one voice file at a time. */
public class AudioPlayHelper {
    public static boolean isPaused;
    static MediaPlayer player;

    public static void play(String path, MediaPlayer.OnCompletionListener listener) {
        if (player != null)
            player.release();
        player = new MediaPlayer();
        isPaused = false;
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(listener);
            // prepare is synchronous and blocks the calling thread until the file is ready to
            // start.
            player.prepare();
            player.start();
        } catch (IOException e) {
            // A file that cannot be set or prepared is only logged and does not play.
            Log.w("AudioPlayHelper", path, e);
        }
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            isPaused = true;
        }
    }

    public static void resume() {
        if (player != null && isPaused) {
            player.start();
            isPaused = false;
        }
    }
}
