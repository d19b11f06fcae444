/*
 * Reports premium playback progress to the CMS watch-log service and turns the service's error
 * codes into listener callbacks and, for two codes, a player shutdown. The player kit calls
 * onPlayRequestReceived first, which stamps requestTime, then calls onPlayerWatchLog for each
 * watch action. That method drops ad, preview, non-premium and session-less events and hands the
 * rest to dispatchWatchLog, which decides whether this tick sends. sendWatchLog builds the request
 * body from the analytics and bundle extras, enqueues it asynchronously, and its callback reaches
 * the listener set through setListener. All timestamps share one lazily built GMT formatter.
 */
package com.zentevia.asiaplay.tv.player;

import android.os.Bundle;

import com.zentevia.asiaplay.cloud.NewServiceApiGenerator;
import com.zentevia.asiaplay.cloud.apiparam.CMSWatchLogBodyParams;
import com.zentevia.asiaplay.cloud.apiservice.CMSWatchLogApiService;
import com.zentevia.asiaplay.cloud.callback.CompatibleApiResponseCallback;
import com.zentevia.asiaplay.cloud.model.CMSWatchLogResult;
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors;
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils;
import com.zentevia.asiaplayplayerkit.PlayRequest;
import com.zentevia.asiaplayplayerkit.analytic.PlayerAnalytics;
import com.zentevia.asiaplayplayerkit.log.PlayerLogger;
import com.zentevia.asiaplayplayerkit.player.PlayerControl;
import com.zentevia.asiaplayplayerkit.watchlog.PlayerTimeClock;
import com.zentevia.asiaplayplayerkit.watchlog.PlayerWatchable;
import com.zentevia.asiaplayplayerkit.watchlog.WatchAction;
import com.zentevia.vcms.base.WatchType;
import com.zentevia.vcms.core.VCMSResponseException;
import com.google.android.exoplayer2.ExoPlaybackException;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Responsible for sending CMS watch data to CMS service.
 */
public class OnlineCMSPlayerWatcher implements PlayerWatchable {

    public static final String TAG = OnlineCMSPlayerWatcher.class.getSimpleName();

    public final String sessionKey;
    public final String sessionId;
    public final String orderKey;
    /**
     * Held weakly so the watcher does not keep the player alive; handleErrorCode skips the
     * shutdown once the player has been collected.
     */
    public final WeakReference<PlayerControl> playerControlRef;
    /**
     * PLAY_PER_SECOND ticks send only when the elapsed whole seconds are a multiple of this value,
     * so elapsed 0, 60 and 120 send while 61 does not.
     */
    public final int watchLogIntervalSeconds = 60; //60s interval per each watch log
    public OnCMSWatchLogResponseListener listener;
    /**
     * Set from outside; while either this or isAdPlaying is true, onPlayerWatchLog drops every
     * event, pauses included.
     */
    public boolean isPreviewing;
    public boolean isAdPlaying;
    public SimpleDateFormat dateFormat;
    /**
     * Set by onPlayRequestReceived and sent as the first body field of every watch log; it stays
     * null if a log is built before that call.
     */
    public String requestTime;

    public OnlineCMSPlayerWatcher(String sessionKey, String sessionId, String orderKey, PlayerControl playerControl) {
        this.sessionKey = sessionKey;
        this.sessionId = sessionId;
        this.orderKey = orderKey;
        this.playerControlRef = new WeakReference<>(playerControl);
    }

    /**
     * Builds the formatter once under the instance lock and returns the same object to every
     * caller; the GMT zone makes the literal 'Z' suffix match the formatted time.
     */
    public SimpleDateFormat getDateFormat() {
        String dateFormatStr = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        synchronized (this) {
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat(dateFormatStr, Locale.ENGLISH);
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            }
        }
        return dateFormat;
    }

    /**
     * Missing bundle keys yield null fields rather than failing. The body carries, in order, the
     * request time, the device, resource and order ids, the first-frame time, the current
     * position, the send time, the watch type name, the furthest position reached and the
     * duration, with numbers turned into strings.
     */
    public final CMSWatchLogBodyParams buildWatchLogParams(PlayRequest request, PlayerAnalytics analytics, Bundle bundle) {
        String userDeviceId = bundle.getString("USER_DEVICE_ID");
        String resourceId = bundle.getString("RESOURCE_ID");
        String userOrderId = bundle.getString("USER_ORDER_ID");

        return new CMSWatchLogBodyParams(requestTime, userDeviceId, resourceId, userOrderId, formatTime(analytics.getFirstFrameTimeMilliSecond()),
                String.valueOf(analytics.getCurrentPlayPositionSecond()), getDateFormat().format(new Date()),
                watchTypeName(request.watchType), String.valueOf(analytics.getMaxPlayPositionSecond()), String.valueOf(analytics.getDurationSecond()));
    }

    public String formatTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        Date date = calendar.getTime();

        return getDateFormat().format(date);
    }

    @Override
    public void onPlayRequestReceived(PlayRequest playRequest) {
        requestTime = getDateFormat().format(new Date());
        PlayerLogger.v(TAG, "onPlayRequestReceived");
    }

    @Override
    public void onPlayerWatchLog(WatchAction action, PlayRequest request, PlayerTimeClock playerTimeClock, PlayerAnalytics analytics, Bundle playerExtras) {
        if (isAdPlaying || isPreviewing)
            return;
        if (sessionKey == null || sessionKey.length() == 0)
            return;

        // Only premium content gets past here, so watchTypeName always yields "movie" on this
        // path.
        if (request.watchType != WatchType.PREMIUM)
            return;

        dispatchWatchLog(request, playerTimeClock, analytics, action, playerExtras);
    }

    @Override
    public void onPlayError(PlayRequest playRequest, PlayerTimeClock playerTimeClock, PlayerAnalytics analytics, Bundle playerExtras, String mediaUri, String mediaUriId, ExoPlaybackException exoPlaybackException) {

    }

    @Override
    public void onMediaInfoError(PlayRequest playRequest, PlayerTimeClock playerTimeClock, PlayerAnalytics analytics, Bundle playerExtras, String playerId, String sessionId, VCMSResponseException e) {

    }

    public final void dispatchWatchLog(PlayRequest request, PlayerTimeClock playerTimeClock, PlayerAnalytics analytics, WatchAction action, Bundle bundle) {
        // Repeats the session-key check because this method is public and can be called without
        // going through onPlayerWatchLog.
        if (sessionKey == null || sessionKey.length() == 0) {
            return;
        }

        // Integer division truncates, so 59999 ms counts as 59 seconds and does not send, while
        // 60000 ms counts as 60 and does.
        long elapseSeconds = playerTimeClock.tickTimeClockMillis / 1000;
        int progressSeconds = (int) playerTimeClock.playerCurrentProgressSecond;

        PlayerLogger.v(TAG, "onPlayerWatchLog " + progressSeconds + " " + elapseSeconds);

        // Per-second ticks are throttled by the interval, a pause always sends at once, and any
        // other action sends nothing.
        if (action == WatchAction.PLAY_PER_SECOND) {
            if (elapseSeconds % watchLogIntervalSeconds == 0) {
                PlayerLogger.v(TAG, "passWatchLogOnline (" + action + ") on progressSecond " + progressSeconds + " elapseSecond: " + elapseSeconds);

                sendWatchLog(request, progressSeconds, analytics, bundle);
            }
        } else if (action == WatchAction.PAUSE) {
            PlayerLogger.v(TAG, "passWatchLogOnline (" + action + ") on progressSecond " + progressSeconds + " elapseSecond: " + elapseSeconds);

            sendWatchLog(request, progressSeconds, analytics, bundle);
        }
    }

    public final String watchTypeName(WatchType watchType) {
        return watchType == WatchType.PREMIUM ? "movie" : "";
    }

    /**
     * A new service proxy is created for each log and the call runs asynchronously;
     * progressSeconds is kept only for the success log line.
     */
    public final void sendWatchLog(PlayRequest request, final int progressSeconds, PlayerAnalytics analytics, Bundle bundle) {

        NewServiceApiGenerator.createService(CMSWatchLogApiService.class)
                .createCMSWatchLog(request.playOAuth, buildWatchLogParams(request, analytics, bundle))
                .enqueue(new CompatibleApiResponseCallback<CMSWatchLogResult>() {
                    @Override
                    public void onSuccess(CMSWatchLogResult result) {
                        PlayerLogger.v(TAG, "sendWatchLog success on " + progressSeconds);

                        if (listener != null)
                            listener.onCMSWatchSuccess();
                    }

                    @Override
                    public void onError(int statusCode, JSONObject rawErrorBody, String responseUrl, Throwable t) {
                        // An error that arrives without a JSON body reaches no listener callback.
                        if (rawErrorBody != null) {
                            GqlBaseErrors gqlBaseErrors = APIErrorUtils.parseErrors(rawErrorBody);
                            handleErrorCode(gqlBaseErrors.code);
                        }
                    }
                });
    }

    /**
     * Maps server codes to listener calls: 300001 reports a concurrency limit of 2 and 270001 a
     * missing device, and both also shut the player down; 290001 and 140001 only notify, so
     * playback goes on; any other code is passed to onUnKnowError as it is.
     */
    public final void handleErrorCode(String errCode) {
        switch (errCode) {
            case "300001":
                listener.onViolateConcurrence(2);

                if (playerControlRef != null) {
                    PlayerControl playerControl = playerControlRef.get();
                    if (playerControl != null)
                        playerControl.shutdown();
                }
                break;
            case "270001":
                listener.onDeviceMiss();

                if (playerControlRef != null) {
                    PlayerControl playerControl = playerControlRef.get();
                    if (playerControl != null)
                        playerControl.shutdown();
                }
                break;
            case "290001":
                listener.invalidWatchProgress();
                break;
            case "140001":
                listener.onResourceInvalid();
                break;
            default:
                listener.onUnKnowError(errCode);
        }
    }

    public void setListener(OnCMSWatchLogResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the outcome of each watch log; each error method matches one code in
     * handleErrorCode, except onUnKnowError, which gets the raw code.
     */
    public interface OnCMSWatchLogResponseListener {
        void onCMSWatchSuccess();

        void onViolateConcurrence(int max_concurrence);

        void onDeviceMiss();

        void invalidWatchProgress();

        void onResourceInvalid();

        void onUnKnowError(String errMessage);
    }
}
