/*
 * Receives launcher and system broadcasts about the home-screen channels. Boot completion, program
 * initialization requests and locale changes schedule ChannelJobService on API 26 and later. The
 * browsable-disabled and added-to-Watch-Next notifications are only logged.
 */
package com.zentevia.asiaplay.tv.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.tv.TvContract;
import android.os.Build;

import androidx.tvprovider.media.tv.TvContractCompat;

import com.zentevia.asiaplay.commonlib.util.CPLog;

public class LauncherNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        CPLog.verboseValue("JordanTest LauncherNotificationReceiver", "onReceive " + intent);
        // Intents without an action return early, since a switch on a null string would throw.
        if (null == action) return;
        switch (action) {
            case TvContract.ACTION_WATCH_NEXT_PROGRAM_BROWSABLE_DISABLED:
                CPLog.debugValue("JordanTest LauncherNotificationReceiver", "watch next program browsable disabled");
                break;
            case TvContract.ACTION_PREVIEW_PROGRAM_BROWSABLE_DISABLED:
                CPLog.debugValue("JordanTest LauncherNotificationReceiver", "preview program browsable disabled");
                break;
            case Intent.ACTION_BOOT_COMPLETED:
                CPLog.debugValue("JordanTest LauncherNotificationReceiver", "ACTION_BOOT_COMPLETED received");
                // The runtime check keeps job scheduling off devices below API 26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ChannelJobService.scheduleJob(context);
                }
                break;
            // Both actions fall through to the same scheduling; the logged message names only the
            // initialize action.
            case TvContract.ACTION_INITIALIZE_PROGRAMS:
            case Intent.ACTION_LOCALE_CHANGED:
                CPLog.debugValue("JordanTest LauncherNotificationReceiver", "ACTION_INITIALIZE_PROGRAMS received");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ChannelJobService.scheduleJob(context);
                }
                break;
            // Both ids are read as string extras and only logged; no channel data changes.
            case TvContract.ACTION_PREVIEW_PROGRAM_ADDED_TO_WATCH_NEXT:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CPLog.debugValue("JordanTest LauncherNotificationReceiver",
                            "preview program added to watch next " +
                            "  preview " + intent.getStringExtra(TvContractCompat.EXTRA_PREVIEW_PROGRAM_ID) +
                            "  watch-next " + intent.getStringExtra(TvContractCompat.EXTRA_WATCH_NEXT_PROGRAM_ID));
                }
                break;
        }
    }
}
