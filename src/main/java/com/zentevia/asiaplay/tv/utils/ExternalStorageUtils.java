/*
 * Resolves a single download folder and file paths inside it. Every other method builds on
 * getDownloadDir, so they all move together if it changes.
 */
package com.zentevia.asiaplay.tv.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's download folder on external storage (its own files directory, no permission needed),
 * where upgrade packages are kept.
 */
public class ExternalStorageUtils {

    public static File getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable; a Download folder
        // under the internal files directory is then used, and it is not created here.
        return dir != null ? dir : new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * The file of that name in the download folder, whether it exists or not.
     */
    public static File getFile(Context context, String fileName) {
        return new File(getDownloadDir(context), fileName);
    }

    /**
     * The path of the downloaded file, or null when it has not been downloaded.
     */
    public static String getFilePath(Context context, String fileName) {
        File file = getFile(context, fileName);
        // The isFile check means a directory of that name also gives null.
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    /**
     * Deletes every file in the download folder.
     */
    public static void clearDownloads(Context context) {
        File[] files = getDownloadDir(context).listFiles();
        // listFiles returns null when the folder is missing or unreadable, which leaves nothing to
        // delete.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only plain files are deleted; subfolders stay, and failed deletes are ignored.
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
