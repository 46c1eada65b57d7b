/*
 * The incoming-call screen. start passes the caller and the call id as extras. onCreate sets
 * ControlState.busy, wires Accept and Reject, and registers itself as MimcManager's call event
 * listener. Each event whose call id differs from this screen's is dropped. Audio data goes to an
 * AudioTrack created on the first packet. onDestroy unregisters the listener, clears busy and
 * releases the track, so every way of closing the screen resets the shared state.
 */
package com.elnevan.mimc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.elnevan.MimcManager;
import com.elnevan.R;
import com.elnevan.control.ControlState;
import com.elnevan.mimc.listener.CallEventListener;
import com.xiaomi.mimc.data.RtsDataType;

/** The incoming-call screen: who calls, Accept / Reject; plays the call's audio (16-bit mono PCM, 8 kHz). */
public class VoiceCallActivity extends Activity implements CallEventListener {
    TextView status;
    AudioTrack track;
    // the call shown here; events of other calls (one that came while busy) are not this screen's
    long callId;
    boolean accepted;

    public static void start(Context context, String fromAccount, long callId) {
        context.startActivity(new Intent(context, VoiceCallActivity.class)
                .putExtra("fromAccount", fromAccount).putExtra("callId", callId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared again only in onDestroy.
        ControlState.busy = true;
        setContentView(R.layout.mimc_voice_call);
        ((TextView) findViewById(R.id.mimc_caller)).setText(getString(R.string.mimc_incoming_call, getIntent().getStringExtra("fromAccount")));
        status = findViewById(R.id.mimc_status);
        // -1 when the extra is missing, in which case only events with call id -1 pass the checks
        // below.
        callId = getIntent().getLongExtra("callId", -1);
        findViewById(R.id.mimc_accept).setOnClickListener(v -> {
            // Recorded before accepting, so leaving afterwards ends the call instead of rejecting
            // it.
            accepted = true;
            MimcManager.getInstance().acceptCall();
        });
        findViewById(R.id.mimc_reject).setOnClickListener(v -> onBackPressed());
        MimcManager.getInstance().setCallEventListener(this);
    }

    // leaving the screen (Reject or Back) ends an accepted call, so the peer hears it closed, and rejects a ringing one
    @Override
    public void onBackPressed() {
        if (accepted) {
            MimcManager.getInstance().endCall(callId);
        } else {
            MimcManager.getInstance().rejectCall();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate before the track is released.
        MimcManager.getInstance().setCallEventListener(null);
        ControlState.busy = false;
        if (track != null) {
            track.release();
        }
        super.onDestroy();
    }

    @Override
    public void onCallEnded(long callId, String errMsg) {
        if (callId != this.callId) {
            return;
        }
        runOnUiThread(() -> {
            // A null errMsg finishes the screen silently; any other message is shown as a toast
            // first.
            if (errMsg != null) {
                Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
            }
            finish();
        });
    }

    @Override
    public void onAnswered(long callId, boolean accepted, String errMsg) {
        if (callId != this.callId) {
            return;
        }
        // The status line shows the event's errMsg.
        runOnUiThread(() -> status.setText(errMsg));
    }

    @Override
    public synchronized void onData(long callId, RtsDataType dataType, byte[] data) {
        if (callId != this.callId) {
            return;
        }
        if (track == null) {
            track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM);
            track.play();
        }
        track.write(data, 0, data.length);
    }
}
