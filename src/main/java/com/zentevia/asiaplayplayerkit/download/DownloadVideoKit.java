/*
 * Fetches download metadata and offline Widevine licenses for videos, and uploads stored offline
 * watch logs, using one Context and EnvironmentInfo. Metadata comes from a VCMSHelper set to the
 * environment's host and territory. Both license methods add a movie_id query to the license URL,
 * download the key set through DownloadOfflineLicenseHelper and keep its id in a shared field.
 * Once that field is set, both methods skip the download and return null, so one instance fetches
 * at most one license. Watch-log upload reads the stored file names, posts them through
 * DTWWatchLogInfoGetter, and reports each outcome to the optional listener, deleting a file only
 * on success.
 */
package com.zentevia.asiaplayplayerkit.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.zentevia.asiaplayplayerkit.exception.CPPlayerException;
import com.zentevia.asiaplayplayerkit.log.PlayerLogger;
import com.zentevia.asiaplayplayerkit.model.EnvironmentInfo;
import com.zentevia.asiaplayplayerkit.player.DownloadOfflineLicenseHelper;
import com.zentevia.asiaplayplayerkit.task.DTWWatchLogInfoGetter;
import com.zentevia.asiaplayplayerkit.task.DTWWatchLogToFileWriter;
import com.zentevia.asiaplayplayerkit.type.EnvironmentConfiguration;
import com.zentevia.streaming.core.ErrorCode;
import com.zentevia.streaming.core.ErrorMessage;
import com.zentevia.vcms.core.VCMSHelper;
import com.zentevia.vcms.model.VCMSToken;
import com.zentevia.vcms.model.VideoDownloadInfo;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class DownloadVideoKit implements DTWKit {

    private final static String TAG = DownloadVideoKit.class.getSimpleName();
    /**
     * Fallback license server for callers that pass null: the UAT VCMS base URL with the Widevine
     * license path appended, computed once when the class loads.
     */
    private final static String DEFAULT_DRM_LICENSE_SERVER = Uri.withAppendedPath(Uri.parse(EnvironmentConfiguration.getUATVCMSEnvironmentConfiguration()), EnvironmentConfiguration.getDRMWidevineLicenseUrlPath()).toString();
    private String userAgent;
    private Context context;
    private EnvironmentInfo environmentInfo;

    /**
     * Key set id from the last successful license download, shared by both license methods; while
     * it is non-null neither method downloads again, and nothing here clears it.
     */
    private byte[] offlineLicenseKeySetId;
    /**
     * Helper for the latest license attempt; a new one is requested for each attempt and released
     * right after it.
     */
    private DownloadOfflineLicenseHelper downloadOfflineLicenseHelper;
    /**
     * Receiver of watch-log outcomes, possibly null; when null, the outcome cases neither report
     * nor log, and only the default branch still logs.
     */
    public OfflineWatchlogEvent offlineWatchlogEvent;

    public DownloadVideoKit(Context context, EnvironmentInfo environmentInfo) {
        this.context = context;
        // User agent that is passed to every license helper request made by this instance.
        this.userAgent = Util.getUserAgent(context, "com.zentevia.asiaplayplayerkit");
        this.environmentInfo = environmentInfo;
    }

    /**
     * Deletes a watch-log file by name under the app's internal files directory, first by the path
     * as built and then by its canonical form, so a file reached through a link or relative
     * segment is also removed; an IOException from resolving the canonical path is printed and
     * ignored.
     */
    private static void deleteDTWFile(Context context, String fileName) {
        File read = new File(context.getFilesDir(), fileName);
        PlayerLogger.d(TAG, read.getPath());
        if (read.exists()) {
            read.delete();
            PlayerLogger.d(TAG, "File delete.1");
            try {
                read.getCanonicalFile().delete();
                PlayerLogger.d(TAG, "File delete.2");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps only the last path segment, e.g. "/a/b/log.txt" gives "log.txt".
     */
    private String getFileName(String path) {
        File file = new File(path);
        return file.getName();
    }

    /**
     * Writes to the private preferences file named by DTWType.ZenteViaPlayer; apply() commits
     * asynchronously without reporting failure.
     */
    private void saveLicenseDomain(String licenseDomainUrl) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DTWType.ZenteViaPlayer.DTWType(), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sharedPreferences.edit();
        prefEditor.putString(DTWType.licenseDomainUrlField.DTWType(), licenseDomainUrl).apply();
    }

    @Override
    public VideoDownloadInfo getDownloadVideoInfoWithMovieId(String movieId, String accessToken) {
        // A new helper is created and configured on every call; the device model is sent with the
        // token and movie id.
        VCMSHelper helper = new VCMSHelper();
        helper.setupHostAndTerritory(environmentInfo.getVcmsEnvironmentUrl(), environmentInfo.getApiEnvironmentTerritory());
        VCMSToken token = new VCMSToken();
        token.token = accessToken;
        VideoDownloadInfo videoDownloadInfo = helper.obtainDownloadVideoInfo(token, movieId, Build.MODEL);
        return videoDownloadInfo;
    }

    @Override
    public String getDrmLicenseTokenWithVideoFilePath(String videoFilePath, String contentId, String movieId, String drmWidevineLicenseServer, String fileLicenseDownloadPath) throws IOException, CPPlayerException {

        // Only null falls back to the default server; an empty string is used as given.
        String licenseServerUrl = drmWidevineLicenseServer != null ? drmWidevineLicenseServer : DEFAULT_DRM_LICENSE_SERVER;
        licenseServerUrl = Uri.parse(licenseServerUrl).buildUpon().appendQueryParameter("movie_id", movieId).build().toString();
        String filePath = null;
        // When a key set id is already held, the download is skipped and filePath stays null.
        if (this.offlineLicenseKeySetId == null) {

            downloadOfflineLicenseHelper = DownloadOfflineLicenseHelper.requestDownloadOfflineLicenseHelper(context, userAgent, licenseServerUrl);

            boolean downloadOfflineLicenseSuccess = false;
            try {
                // With no store path given and an http or https video URL, the helper's default
                // folder for that URL is used; otherwise the given path is passed on, even when it
                // is empty.
                String keySetFilePath = isEmptyString(fileLicenseDownloadPath) && isHttpPath(videoFilePath)
                        ? DownloadOfflineLicenseHelper.getDefaultLicenseStoreFolder(videoFilePath) : fileLicenseDownloadPath;
                downloadOfflineLicenseSuccess = downloadOfflineLicenseHelper.downloadOfflineLicenseKeySetId(videoFilePath, keySetFilePath);
            } catch (InterruptedException e) {
                Log.e(TAG, "getDrmLicenseTokenWithVideoFilePath", e);
            } catch (UnsupportedDrmException e) {
                Log.e(TAG, "getDrmLicenseTokenWithVideoFilePath", e);
            }
            // The key set id and local license path are recorded only after a successful download.
            if (downloadOfflineLicenseSuccess) {
                this.offlineLicenseKeySetId = downloadOfflineLicenseHelper.getDownloadedOfflineLicenseKeySetId();
                filePath = downloadOfflineLicenseHelper.getDownloadedOfflineLicenseLocalPath();
            }
            // Released after the attempt whether or not it succeeded.
            downloadOfflineLicenseHelper.release();
        }
        return filePath != null ? filePath : null;
    }

    @Override
    public void sendOfflineWatchlogWithAccessToken(String accessToken) {
        // Each returned name is one stored watch log; an empty list means there is nothing to
        // send.
        List<String> playRecordFiles = DTWWatchLogToFileWriter.getFileName(context);
        if(playRecordFiles.size() == 0) {
            if(offlineWatchlogEvent!=null) {
                offlineWatchlogEvent.onOfflineWatchlog(ErrorCode.ErrorCodeNoFile.toString(), ErrorMessage.ErrorMessageNoFile.toString());
                Log.e(TAG, "No File : " + ErrorCode.ErrorCodeNoFile.toString() + " , " + ErrorMessage.ErrorMessageNoFile.toString());
            }
        } else {
            // The getter is given the watch-log URL, access token and territory, and its listener
            // is registered before runWatchLog starts the upload.
            DTWWatchLogInfoGetter dtwWatchLogInfoGetter = new DTWWatchLogInfoGetter(context, environmentInfo.getWatchLogUrl(), accessToken, environmentInfo.getApiEnvironmentTerritory());
            dtwWatchLogInfoGetter.setDTWWatchLogInfoEventListener((dtwWatchLogInfoResponse, errorCode, fileName) -> {
                // Code 0 is success: the listener gets ErrorCode200 with ErrorMessage14 and the
                // sent file is deleted; each other listed code is forwarded as its own ErrorCode
                // and ErrorMessage pair, and its file is kept, so a later call sends it again.
                switch (errorCode) {
                    case 0:
                        if(offlineWatchlogEvent!=null) {
                            offlineWatchlogEvent.onOfflineWatchlog(ErrorCode.ErrorCode200.toString(), ErrorMessage.ErrorMessage14.toString());
                            Log.e(TAG, "Send off-line watch log : " + ErrorCode.ErrorCode200.toString() + " , " + ErrorMessage.ErrorMessage14.toString());
                        }
                        deleteDTWFile(context, fileName);
                        break;
                    case 140001:
                        if(offlineWatchlogEvent!=null) {
                            offlineWatchlogEvent.onOfflineWatchlog(ErrorCode.ErrorCode7.toString(), ErrorMessage.ErrorMessage7.toString());
                            Log.e(TAG, "VideoID Error : " + ErrorCode.ErrorCode7.toString() + " , " + ErrorMessage.ErrorMessage7.toString());
                        }
                        break;
                    case 270001:
                        if(offlineWatchlogEvent!=null) {
                            offlineWatchlogEvent.onOfflineWatchlog(ErrorCode.ErrorCode6.toString(), ErrorMessage.ErrorMessage6.toString());
                            Log.e(TAG, "DeviceID Error : " + ErrorCode.ErrorCode6.toString() + " , " + ErrorMessage.ErrorMessage6.toString());
                        }
                        break;
                    case 290001:
                        if(offlineWatchlogEvent!=null) {
                            offlineWatchlogEvent.onOfflineWatchlog(ErrorCode.ErrorCode9.toString(), ErrorMessage.ErrorMessage9.toString());
                            Log.e(TAG, "Video Length Error : " + ErrorCode.ErrorCode9.toString() + " , " + ErrorMessage.ErrorMessage9.toString());
                        }
                        break;
                    case 300001:
                        if(offlineWatchlogEvent!=null) {
                            offlineWatchlogEvent.onOfflineWatchlog(ErrorCode.ErrorCode10.toString(), ErrorMessage.ErrorMessage10.toString());
                            Log.e(TAG, "Other device is playing : " + ErrorCode.ErrorCode10.toString() + " , " + ErrorMessage.ErrorMessage10.toString());
                        }
                        break;
                    case 930016:
                        if(offlineWatchlogEvent!=null) {
                            offlineWatchlogEvent.onOfflineWatchlog(ErrorCode.ErrorCode930016.toString(), ErrorMessage.ErrorMessage13.toString());
                            Log.e(TAG, "Other device is playing : " + ErrorCode.ErrorCode930016.toString() + " , " + ErrorMessage.ErrorMessage13.toString());
                        }
                        break;
                    // Codes not listed are only logged; the file is kept and the listener is not
                    // called.
                    default:
                        Log.e(TAG, "Watchlog do nothing");
                        break;
                }
            });
            dtwWatchLogInfoGetter.runWatchLog();
        }
    }

    /**
     * Follows the same flow as getDrmLicenseTokenWithVideoFilePath and shares
     * offlineLicenseKeySetId with it, so after either one succeeds both return null.
     */
    public String storeDrmLicenseIdtoTargetFilePath(String movieId, String drmWidevineLicenseServer, String sourceFilePath, String keyContentUUID, String keySetFilePath) throws IOException, CPPlayerException {

        String licenseServerUrl = drmWidevineLicenseServer != null ? drmWidevineLicenseServer : DEFAULT_DRM_LICENSE_SERVER;
        licenseServerUrl = Uri.parse(licenseServerUrl).buildUpon().appendQueryParameter("movie_id", movieId).build().toString();
        String filePath = null;
        if (this.offlineLicenseKeySetId == null) {

            downloadOfflineLicenseHelper = DownloadOfflineLicenseHelper.requestDownloadOfflineLicenseHelper(context, userAgent, licenseServerUrl);

            boolean downloadOfflineLicenseSuccess = false;
            try {
                // The default folder is used only when keySetFilePath is empty and sourceFilePath
                // is an http or https URL.
                String keySetFilePathTemp = isEmptyString(keySetFilePath) && isHttpPath(sourceFilePath)
                        ? DownloadOfflineLicenseHelper.getDefaultLicenseStoreFolder(sourceFilePath) : keySetFilePath;
                downloadOfflineLicenseSuccess = downloadOfflineLicenseHelper.downloadOfflineLicenseKeySetId(sourceFilePath, keySetFilePathTemp);
            } catch (InterruptedException e) {
                Log.e(TAG, "getDrmLicenseTokenWithVideoFilePath", e);
            } catch (UnsupportedDrmException e) {
                Log.e(TAG, "getDrmLicenseTokenWithVideoFilePath", e);
            }
            if (downloadOfflineLicenseSuccess) {
                this.offlineLicenseKeySetId = downloadOfflineLicenseHelper.getDownloadedOfflineLicenseKeySetId();
                filePath = downloadOfflineLicenseHelper.getDownloadedOfflineLicenseLocalPath();
            }
            downloadOfflineLicenseHelper.release();
        }
        return filePath != null ? filePath : null;
    }

    /**
     * True for null or a zero-length string; whitespace counts as non-empty.
     */
    private static final boolean isEmptyString(String text) {
        return text == null || text.length() == 0;
    }

    private static final boolean isHttpPath(String filePath) {
        return filePath != null && filePath.toLowerCase().startsWith("http");
    }

    @Override
    public void setOfflineWatchlogEventListener(OfflineWatchlogEvent listener) {
        this.offlineWatchlogEvent = listener;
    }
}
