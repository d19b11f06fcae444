/*
 * Runs a background service that takes upgrade requests either as broadcasts or as start commands.
 * It downloads an APK through DownloadManagerHelper and rebroadcasts progress, completion and
 * failure, each carrying the request's UpgradeDetail. It then opens the system package installer
 * on the saved file. onCreate registers the shared receiver, onStartCommand passes intents that
 * have an action into that same receiver, and onDestroy unregisters it, so both request paths end
 * in one onReceive. Installation starts from the download-completed callback or directly from the
 * install action, and both first send the download-notify broadcast.
 */
package com.zentevia.asiaplay.tv.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.model.UpgradeDetail;
import com.zentevia.asiaplay.tv.utils.DownloadManagerHelper;
import com.zentevia.asiaplay.tv.utils.ExternalStorageUtils;

public class UpgradeService extends Service {
    private final static String TAG = "UpgradeService";
    /**
     * Application context, assigned in onCreate; it is null until then.
     */
    public Context appContext = null;
    /**
     * Shared handler for registered broadcasts and for start commands. It branches on the action
     * string and ignores any other action.
     */
    public BroadcastReceiver upgradeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            CPLog.verboseValue(TAG, "Got action = " + action);
            // Connectivity changes are only logged; they do not start, pause or retry a download.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    CPLog.verboseValue(TAG, extras.toString());
                }
            } else if ("com.zentevia.asiaplay.tv.tool.upgradetool.action.download".equals(action)) {
                CPLog.debugValue("Upgrade", "in UpgradeServer");
                UpgradeDetail detail = intent.getParcelableExtra("detail");
                // A missing detail extra means no download starts and no notify broadcast is sent.
                if (detail != null) {
                    // Each download request creates its own helper and listener, and the callbacks
                    // capture that request's detail for their broadcasts.
                    DownloadManagerHelper downloadHelper = new DownloadManagerHelper(UpgradeService.this);
                    downloadHelper.startDownload(detail.appUrl, detail.getAPKFileName());
                    downloadHelper.setDownloadStatusListener(new DownloadManagerHelper.IDownloadStatusListener() {
                        @Override
                        public void onDownloadCompleted(String fileHandleId, String filePath) {
                            CPLog.debugValue("Upgrade", "download completed! (" + fileHandleId + ", " + filePath + ")");
                            Intent notifyIntent = new Intent("com.zentevia.asiaplay.tv.tool.upgradetool.notify.download");
                            // The cast picks the Parcelable overload of putExtra, so receivers
                            // read the detail back as a Parcelable under the same "detail" key.
                            notifyIntent.putExtra("detail", (Parcelable) detail);
                            sendBroadcast(notifyIntent);
                            // installApk finds the file again from detail.getAPKFileName() through
                            // ExternalStorageUtils; the filePath reported to this callback is only
                            // logged.
                            installApk(detail);
                        }

                        @Override
                        public void onDownloadFailed(int errorCode) {
                            CPLog.debugValue("Upgrade", "download failure! (" + errorCode + ")");
                            Intent notifyIntent = new Intent("com.zentevia.asiaplay.tv.tool.upgradetool.notify.error");
                            notifyIntent.putExtra("detail", (Parcelable) detail);
                            // The helper's error code goes out as an int extra named "error", next
                            // to the detail.
                            notifyIntent.putExtra("error", errorCode);
                            sendBroadcast(notifyIntent);
                        }

                        @Override
                        public void onDownloadProgress(int process) {
                            CPLog.debugValue("Upgrade", "download process " + process);
                            Intent notifyIntent = new Intent("com.zentevia.asiaplay.tv.tool.upgradetool.notify.process");
                            notifyIntent.putExtra("detail", (Parcelable) detail);
                            // The progress value from the helper is forwarded unchanged under the
                            // "process" extra.
                            notifyIntent.putExtra("process", process);
                            sendBroadcast(notifyIntent);
                        }
                    });
                }
            } else if ("com.zentevia.asiaplay.tv.tool.upgradetool.action.install".equals(action)) {
                // This branch has no null check, so the download-notify broadcast is sent even
                // when detail is null; installApk then does nothing.
                UpgradeDetail detail = intent.getParcelableExtra("detail");
                Intent notifyIntent = new Intent("com.zentevia.asiaplay.tv.tool.upgradetool.notify.download");
                notifyIntent.putExtra("detail", (Parcelable) detail);
                sendBroadcast(notifyIntent);
                installApk(detail);
            }
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through start
        // commands and broadcasts.
        return null;
    }

    @Override
    public void onCreate() {
        CPLog.debugValue(TAG, "LifeCycle : onCreate");
        super.onCreate();
        appContext = getApplicationContext();
        IntentFilter filter = new IntentFilter();
        // Intents for connectivity change (regardless connected or disconnected)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.zentevia.asiaplay.tv.tool.upgradetool.action.download");
        filter.addAction("com.zentevia.asiaplay.tv.tool.upgradetool.action.install");
        // Because the receiver is not exported, broadcasts from other apps are not delivered to
        // it, while system broadcasts such as the connectivity change still arrive.
        ContextCompat.registerReceiver(this, upgradeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CPLog.debugValue(TAG, "LifeCycle : onStartCommand");
        // A download or install request comes as the start command (see UpgradeController), so it
        // is handled even when the service was not running when it was sent.
        if (intent != null && intent.getAction() != null) {
            upgradeReceiver.onReceive(this, intent);
        }
        // START_STICKY lets the system recreate the service after it is killed, with a null
        // intent. That is why onStartCommand checks for null before dispatching.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        CPLog.debugValue(TAG, "LifeCycle : onDestroy");
        // Removes the registration made in onCreate. The field is then nulled, so nothing may
        // dispatch through it after destroy.
        unregisterReceiver(upgradeReceiver);
        upgradeReceiver = null;
        super.onDestroy();
    }

    /**
     * Opens the installer for the APK named by detail; a null detail does nothing. The MIME type
     * is the standard Android package archive type.
     */
    public final void installApk(UpgradeDetail detail) {
        if (detail != null) {
            Context context = getApplicationContext();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Started from a service, so a new task is required as well
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider",
                        ExternalStorageUtils.getFile(context, detail.getAPKFileName())), "application/vnd.android.package-archive");
            } else {
                // On older versions a plain file URI is passed, so no URI permission flag is
                // needed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(ExternalStorageUtils.getFile(context, detail.getAPKFileName())), "application/vnd.android.package-archive");
            }
            startActivity(intent);
        }
    }

}
