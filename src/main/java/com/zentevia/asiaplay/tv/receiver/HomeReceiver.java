/*
 * The caller registers it with the listener to notify. onReceive drops every other action and
 * reason, so the listener hears only Home presses.
 */
package com.zentevia.asiaplay.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Listens for Intent.ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends with reason "homekey"
 * when the Home key is pressed, and tells its listener.
 */
public class HomeReceiver extends BroadcastReceiver {
    public interface ReceiveListener {
        void onHomeKeyPressed(String reason);
    }

    public final ReceiveListener listener;

    public HomeReceiver(ReceiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra("reason");
        // TextUtils.equals is null-safe, so a broadcast without a reason extra is ignored. A null
        // listener makes the receiver do nothing.
        if (TextUtils.equals("homekey", reason) && listener != null) {
            listener.onHomeKeyPressed(reason);
        }
    }
}
