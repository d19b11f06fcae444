/*
 * Tracks one DownloadManager download. startDownload checks external storage, clears any old file
 * at the destination, enqueues the request and keeps its id in downloadId. pollRunnable then calls
 * pollStatus every POLL_MILLIS, reading that download's row, reporting progress changes and
 * rescheduling itself until the row shows success or failure or has disappeared. Every listener
 * call runs on the main-looper handler, so set the listener before startDownload: calls made while
 * it is null are dropped.
 */
package com.zentevia.asiaplay.tv.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.zentevia.asiaplay.cloud.LocalBackend;

import java.io.File;

/**
 * Downloads one file with the system DownloadManager into the app's download folder
 * (ExternalStorageUtils) and reports progress, completion or failure to its listener on the main
 * thread. Failures carry the DownloadManager.ERROR_* reason, or ERROR_EXTERNAL_STORAGE_* when the
 * storage cannot take the file.
 */
public class DownloadManagerHelper {
    /**
     * Storage error codes start at 2000, apart from DownloadManager's ERROR_* reasons in the
     * 1000s, so a listener can tell the two kinds of failure apart.
     */
    public static final int ERROR_EXTERNAL_STORAGE_NOT_MOUNTED = 2000;
    public static final int ERROR_EXTERNAL_STORAGE_READ_ONLY = 2001;
    public static final long POLL_MILLIS = 500L;

    public interface IDownloadStatusListener {
        void onDownloadCompleted(String fileHandleId, String filePath);

        void onDownloadFailed(int errorCode);

        /**
         * @param process percent done, 0..100
         */
        void onDownloadProgress(int process);
    }

    public final Context context;
    /**
     * Because this handler uses the main looper, polling and posted failures run on the UI thread
     * whatever thread calls startDownload.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public IDownloadStatusListener listener;
    /**
     * Stays -1 until enqueue returns an id; pollStatus queries by this value.
     */
    public long downloadId = -1L;
    /**
     * Starts at -1 so the first report, even a 0, differs from it and reaches the listener.
     */
    public int lastProgress = -1;

    public DownloadManagerHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setDownloadStatusListener(IDownloadStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces any earlier copy of the file and starts the download; the outcome arrives on the
     * listener.
     */
    public void startDownload(String url, String fileName) {
        String state = Environment.getExternalStorageState();
        // Read-only media is checked first because it is a separate state from MEDIA_MOUNTED and
        // gets its own code; every other unusable state (removed, unmounted, shared) gives
        // NOT_MOUNTED.
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // The failure is posted rather than called, so even this immediate failure reaches the
            // listener after startDownload returns, like the other outcomes.
            postFailure(ERROR_EXTERNAL_STORAGE_READ_ONLY);
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            postFailure(ERROR_EXTERNAL_STORAGE_NOT_MOUNTED);
            return;
        }
        File target = ExternalStorageUtils.getFile(context, fileName);
        // The old copy is removed so the finished file at this path is the new one; the result of
        // delete is not checked.
        if (target.exists()) {
            target.delete();
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The URL passes through LocalBackend.rewrite before it is parsed, and the hidden
        // notification means the download shows no system UI.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(LocalBackend.rewrite(url)))
                .setDestinationUri(Uri.fromFile(target))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        downloadId = manager.enqueue(request);
        // The first status check runs half a second after enqueueing.
        handler.postDelayed(pollRunnable, POLL_MILLIS);
    }

    /**
     * The same Runnable instance is reposted on every round.
     */
    public final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            pollStatus();
        }
    };

    public final void pollStatus() {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        // A null cursor says nothing about the download, so the poll simply runs again later.
        if (cursor == null) {
            handler.postDelayed(pollRunnable, POLL_MILLIS);
            return;
        }
        try {
            if (!cursor.moveToFirst()) {
                // The download was removed from the manager.
                notifyFailure(DownloadManager.ERROR_UNKNOWN);
                return;
            }
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                notifyProgress(100);
                String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                String path = localUri != null ? Uri.parse(localUri).getPath() : null;
                if (listener != null) {
                    listener.onDownloadCompleted(String.valueOf(downloadId), path);
                }
            } else if (status == DownloadManager.STATUS_FAILED) {
                notifyFailure(cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON)));
            } else {
                long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // The total size is -1 until it is known, and this guard avoids dividing by it.
                // For example, 3,500,000 of 10,000,000 bytes gives 350,000,000 / 10,000,000 = 35,
                // computed in long arithmetic.
                if (total > 0) {
                    notifyProgress((int) (done * 100L / total));
                }
                // Pending, running and paused rows all keep polling; only success, failure or a
                // missing row ends the loop.
                handler.postDelayed(pollRunnable, POLL_MILLIS);
            }
        } finally {
            // The cursor is closed on every path, including the early return.
            cursor.close();
        }
    }

    public final void notifyProgress(int progress) {
        // Polls that find the same percent are swallowed, and lastProgress is updated even when
        // there is no listener.
        if (progress != lastProgress) {
            lastProgress = progress;
            if (listener != null) {
                listener.onDownloadProgress(progress);
            }
        }
    }

    public final void notifyFailure(int errorCode) {
        if (listener != null) {
            listener.onDownloadFailed(errorCode);
        }
    }

    public final void postFailure(final int errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyFailure(errorCode);
            }
        });
    }
}
