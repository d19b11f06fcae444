/*
 * Reports media-info and playback errors to a VCMS watch-log service through VCMSHelperV3.
 * Play-request and ordinary watch-log callbacks are only logged locally. Both error callbacks pass
 * a WatchLogDetailInput built by generateErrorWatchLogData to sendWatchLog, together with the
 * request's playOAuth and device details, and only log whether the send succeeded. The Widevine
 * HDCP level is looked up at most once per instance on Android P and later and is reused for later
 * errors. Only the four-argument constructor sets platformType; the other two leave it null, and
 * that null is passed to every send.
 */
package com.zentevia.asiaplayplayerkit.player;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zentevia.asiaplayplayerkit.DeviceMediaProfileCollector;
import com.zentevia.asiaplayplayerkit.PlayRequest;
import com.zentevia.asiaplayplayerkit.analytic.PlayerAnalytics;
import com.zentevia.asiaplayplayerkit.log.PlayerLogger;
import com.zentevia.asiaplayplayerkit.watchlog.PlayerTimeClock;
import com.zentevia.asiaplayplayerkit.watchlog.PlayerWatchable;
import com.zentevia.asiaplayplayerkit.watchlog.VCMSWatchErrorLogDetailsGenerator;
import com.zentevia.asiaplayplayerkit.watchlog.WatchAction;
import com.zentevia.asiaplayplayerkit.watchlog.WatchLogInputUtils;
import com.zentevia.vcms.base.DeviceType;
import com.zentevia.vcms.base.OsType;
import com.zentevia.vcms.base.PlatformType;
import com.zentevia.vcms.core.VCMSResponseException;
import com.zentevia.vcms.corev3.VCMSHelperV3;
import com.zentevia.vcms.listener.VCMSWatchLogListener;
import com.zentevia.vcms.model3.WatchLogDetailInput;
import com.google.android.exoplayer2.ExoPlaybackException;

import java.io.IOException;

public class DefaultVCMSPlayerWatcher implements PlayerWatchable {

    private static final String TAG = "DefaultVCMSPlayerWatcher";

    private final Context context;
    /**
     * Used for every send. The second constructor lets the caller supply a helper that is already
     * configured.
     */
    public VCMSHelperV3 vcmsHelperV3;
    private PlatformType platformType;
    /**
     * -1 means not yet looked up. Below Android P it stays -1. If the lookup itself returns -1,
     * the next error triggers the lookup again.
     */
    private int maxHdcpLevel = -1;

    public DefaultVCMSPlayerWatcher(Context context) {
        this.context = context;
        vcmsHelperV3 = new VCMSHelperV3();
    }

    public DefaultVCMSPlayerWatcher(Context context, VCMSHelperV3 vcmsHelper) {
        this.context = context;
        this.vcmsHelperV3 = vcmsHelper;
    }

    /**
     * Creates its own helper and points it at the given host and territory before any send.
     */
    public DefaultVCMSPlayerWatcher(Context context, String hostUrl, String territory, PlatformType watchLogPlatformType) {
        this.context = context;
        vcmsHelperV3 = new VCMSHelperV3();
        this.platformType = watchLogPlatformType;
        vcmsHelperV3.setupHostAndTerritory(hostUrl, territory);
    }

    @Override
    public void onPlayRequestReceived(PlayRequest playRequest) {
        PlayerLogger.v(TAG, "onPlayRequestReceived");
    }

    @Override
    public void onPlayerWatchLog(WatchAction watchAction, PlayRequest playRequest, PlayerTimeClock playerTimeClock, PlayerAnalytics playerAnalytics, Bundle playerWatchMap) {
        PlayerLogger.v(TAG, "onPlayerWatchLog " + watchAction + " " + playerTimeClock.playerCurrentProgressSecond);
    }

    @Override
    public void onMediaInfoError(PlayRequest playRequest, PlayerTimeClock playerTimeClock, PlayerAnalytics playerAnalytics, Bundle extraInfo, String errorCodeToReport, String errorMessageToReport, VCMSResponseException vcmsResponseException) {
        PlayerLogger.v(TAG, "onMediaInfoError " + errorCodeToReport + " " + errorMessageToReport);
        // The caller's code and message are the defaults. The error body starts empty and stays
        // empty unless an exception supplies one.
        String errorCode = errorCodeToReport, errorDetail = errorMessageToReport, exceptionErrorBody = "";
        // The exception's code and message are used only when no explicit code was given. For
        // example, a null errorCodeToReport with an exception code of "E1" reports "E1" together
        // with the exception's message. An explicit code keeps its explicit message.
        if (errorCode == null && vcmsResponseException != null) {
            errorCode = vcmsResponseException.errorCode;
            errorDetail = vcmsResponseException.message;
        }
        // Whenever the generator returns text, it replaces the detail chosen above, even when an
        // explicit message was passed.
        String extraExceptionMsg = VCMSWatchErrorLogDetailsGenerator.generateVCMSExceptionJsonLog(vcmsResponseException);
        if (!TextUtils.isEmpty(extraExceptionMsg)) {
            errorDetail = extraExceptionMsg;
        }
        if (vcmsResponseException != null) {
            exceptionErrorBody = vcmsResponseException.errorBody;
        }
        // The SDK level goes out as a decimal string, for example "33", together with the device
        // model and a fixed "3.0".
        vcmsHelperV3.sendWatchLog(context, playRequest.playOAuth, generateErrorWatchLogData(playerAnalytics, errorCode, errorDetail, exceptionErrorBody), new VCMSWatchLogListener() {
            @Override
            public void onSuccess() {
                PlayerLogger.v(TAG, "onMediaInfoError sendWatchLog onSuccess ");
            }

            @Override
            public void onFail(int code, String message) {
                PlayerLogger.v(TAG, "onMediaInfoError sendWatchLog onFail ");
            }

            @Override
            public void onException(IOException e) {
                PlayerLogger.e(TAG, "onMediaInfoError sendWatchLog onException", e);
            }
        }, platformType, DeviceType.ANDROID, Build.MODEL, OsType.APP, Integer.toString(Build.VERSION.SDK_INT), "3.0");
    }

    @Override
    public void onPlayError(PlayRequest playRequest, PlayerTimeClock playerTimeClock, PlayerAnalytics playerAnalytics, Bundle extraInfo, String errorCodeToReport, String errorMessageToReport, ExoPlaybackException exceptionToReport) {
        PlayerLogger.v(TAG, "onPlayError " + errorCodeToReport + " " + errorMessageToReport);
        // For playback errors the exception's stack trace takes the place of the error body.
        vcmsHelperV3.sendWatchLog(context, playRequest.playOAuth, generateErrorWatchLogData(playerAnalytics, errorCodeToReport, errorMessageToReport, VCMSWatchErrorLogDetailsGenerator.getStackTraceString(exceptionToReport)), new VCMSWatchLogListener() {
            @Override
            public void onSuccess() {
                PlayerLogger.v(TAG, "onPlayError sendWatchLog onSuccess ");
            }

            @Override
            public void onFail(int code, String message) {
                PlayerLogger.v(TAG, "onPlayError sendWatchLog onFail ");
            }

            @Override
            public void onException(IOException e) {
                PlayerLogger.e(TAG, "onPlayError sendWatchLog onException", e);
            }
        }, platformType, DeviceType.ANDROID, Build.MODEL, OsType.APP, Integer.toString(Build.VERSION.SDK_INT), "3.0");
    }

    /**
     * Reports -1 for HDCP below Android P. Otherwise it uses the cached level, fetching it on
     * first use.
     */
    private WatchLogDetailInput generateErrorWatchLogData(PlayerAnalytics playerAnalytics, String errorCodeToReport, String errorMessageToReport, String exceptionErrorBody) {
        int hdcpLevel = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (maxHdcpLevel == -1) {
                maxHdcpLevel = obtainWidevineHDCPLevel();
                hdcpLevel = maxHdcpLevel;
            } else {
                hdcpLevel = maxHdcpLevel;
            }
        }
        return WatchLogInputUtils.generateErrorWatchLogInput(playerAnalytics, hdcpLevel, errorCodeToReport, errorMessageToReport, exceptionErrorBody);
    }

    public static int obtainWidevineHDCPLevel() {
        return DeviceMediaProfileCollector.obtainWidevineHDCPLevel();
    }
}
