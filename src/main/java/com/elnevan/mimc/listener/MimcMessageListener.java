/*
 * Receives the MIMC events that MimcManager forwards and turns each into a short toast on the
 * Launcher. Message payloads are decoded as UTF-8 text. Results, codes and status values go into
 * string resources as format arguments. Every path goes through show, which moves to the UI
 * thread, and none of them changes any state.
 */
package com.elnevan.mimc.listener;

import android.widget.Toast;

import com.elnevan.MimcManager;
import com.elnevan.R;
import com.elnevan.launcher.Launcher;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCServerAck;

import java.nio.charset.StandardCharsets;

/** The program's own MimcManager listener: shows what arrives in a toast on the Launcher. */
public class MimcMessageListener implements MimcManager.MessageListener {
    final Launcher launcher;

    public MimcMessageListener(Launcher launcher) {
        // Holds the Launcher for the listener's lifetime, to post toasts and read strings.
        this.launcher = launcher;
    }

    // the SDK calls back on its own threads
    private void show(int format, Object... values) {
        // The values are formatted into the resource on the UI thread. A resource with more
        // placeholders than values passed would throw at format time, so each string must match
        // its call, for example mimc_group_result takes topic id, code and message.
        launcher.runOnUiThread(() -> Toast.makeText(launcher, launcher.getString(format, values), Toast.LENGTH_SHORT).show());
    }

    private static String text(byte[] payload) {
        // Bytes that are not valid UTF-8 become replacement characters instead of an error.
        return new String(payload, StandardCharsets.UTF_8);
    }

    @Override
    public void onMessage(MIMCMessage packet) {
        // Shows the sender and the text of a one-to-one message.
        show(R.string.mimc_message, packet.getFromAccount(), text(packet.getPayload()));
    }

    @Override
    public void onServerAck(MIMCServerAck serverAck) {
        // Shows the packet id, code and error message the server returned for a sent message.
        show(R.string.mimc_server_ack, serverAck.getPacketId(), serverAck.getCode(), serverAck.getErrorMsg());
    }

    @Override
    public void onMessageSendTimeout(MIMCMessage packet) {
        // A timed-out send shows only its text, the same way for single and group messages.
        show(R.string.mimc_send_timeout, text(packet.getPayload()));
    }

    @Override
    public void onGroupMessage(MIMCGroupMessage packet) {
        // Shows the sender, the topic id and the text of a group message.
        show(R.string.mimc_group_message, packet.getFromAccount(), packet.getTopicId(), text(packet.getPayload()));
    }

    @Override
    public void onGroupSendTimeout(MIMCGroupMessage packet) {
        show(R.string.mimc_send_timeout, text(packet.getPayload()));
    }

    @Override
    public void onDismissGroup(String errMsg, boolean isSuccess) {
        // Shows the dismiss result with the generic result string, holding the message and the
        // success flag.
        show(R.string.mimc_result, errMsg, isSuccess);
    }

    @Override
    public void onQuitGroup(long topicId, int code, String errMsg) {
        // Quitting and other group results share one string holding the topic id, code and
        // message.
        show(R.string.mimc_group_result, topicId, code, errMsg);
    }

    @Override
    public void onGroupResult(long topicId, int code, String errMsg) {
        show(R.string.mimc_group_result, topicId, code, errMsg);
    }

    @Override
    public void onOnlineStatus(int status) {
        // The raw status value is shown as a number.
        show(R.string.mimc_online_status, status);
    }

    /**
     * Every topic request result (create, get, accounts, add, remove, delete) shows the raw server
     * response and the success flag in the same string, so these toasts differ only in the
     * response text.
     */
    @Override
    public void onCreateTopicResult(String response, boolean isSuccess) {
        show(R.string.mimc_result, response, isSuccess);
    }

    @Override
    public void onGetTopicResult(String response, boolean isSuccess) {
        show(R.string.mimc_result, response, isSuccess);
    }

    @Override
    public void onTopicAccountsResult(String response, boolean isSuccess) {
        show(R.string.mimc_result, response, isSuccess);
    }

    @Override
    public void onAddAccountsResult(String response, boolean isSuccess) {
        show(R.string.mimc_result, response, isSuccess);
    }

    @Override
    public void onRemoveAccountResult(String response, boolean isSuccess) {
        show(R.string.mimc_result, response, isSuccess);
    }

    @Override
    public void onRemoveAccountsResult(String response, boolean isSuccess) {
        show(R.string.mimc_result, response, isSuccess);
    }

    @Override
    public void onDeleteTopicResult(String response, boolean isSuccess) {
        show(R.string.mimc_result, response, isSuccess);
    }
}
