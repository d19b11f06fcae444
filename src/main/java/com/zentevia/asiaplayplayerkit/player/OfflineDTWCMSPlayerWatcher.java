/*
 * Records watch progress for premium playback to a file, off the calling thread.
 * onPlayRequestReceived stamps a UTC launch time and clears the stop flag. onPlayerWatchLog then
 * writes on every pause, and on per-second ticks whose whole-second progress is a multiple of
 * periodSecond. Each write reads device, resource and order IDs from the extra Bundle, adds
 * positions from PlayerAnalytics, and is queued on a single-thread executor that runs writes one
 * at a time in submit order. stop() blocks writes until the next play request. release() blocks
 * them for good and shuts the executor down, so writes already queued still run but later ones are
 * dropped.
 */
package com.zentevia.asiaplayplayerkit.player;

import android.content.Context;
import android.os.Bundle;

import com.zentevia.asiaplayplayerkit.PlayRequest;
import com.zentevia.asiaplayplayerkit.analytic.PlayerAnalytics;
import com.zentevia.asiaplayplayerkit.log.PlayerLogger;
import com.zentevia.asiaplayplayerkit.task.DTWWatchLogToFileWriter;
import com.zentevia.asiaplayplayerkit.watchlog.PlayerTimeClock;
import com.zentevia.asiaplayplayerkit.watchlog.PlayerWatchable;
import com.zentevia.asiaplayplayerkit.watchlog.WatchAction;
import com.zentevia.vcms.base.WatchType;
import com.zentevia.vcms.core.VCMSResponseException;
import com.google.android.exoplayer2.ExoPlaybackException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OfflineDTWCMSPlayerWatcher implements PlayerWatchable {
    private static final String TAG = "OfflineDTWCMSPlayerWatcher";

    /**
     * Used as a modulo divisor, so it must stay positive. It defaults to 60, and the two-argument
     * constructor ignores zero or negative values.
     */
    private int periodSecond = 60;
    public boolean isReleased;
    public ExecutorService executorService = Executors.newSingleThreadExecutor();

    public SimpleDateFormat timeStampFormat; // 目的: 將日期轉字串
    /**
     * Null until onPlayRequestReceived runs. It is passed as the launch time in every write for
     * the current request.
     */
    public String launchDateTimeString;
    public boolean isStop;
    public Context context;
    public DTWWatchLogToFileWriter dtwWatchLogToFileWriter;

    public OfflineDTWCMSPlayerWatcher(Context context) {
        this.context = context;
    }

    public OfflineDTWCMSPlayerWatcher(Context context, int periodSecond) {
        this.context = context;
        if (periodSecond > 0) {
            this.periodSecond = periodSecond;
        }
    }

    @Override
    public void onPlayRequestReceived(PlayRequest playRequest) {
        // Formatted in GMT with a literal Z suffix, using the same shared formatter as
        // obtainTimeString, so launch and first-frame times share one format.
        this.launchDateTimeString = getTimeStampFormat().format(new Date());
        // Clears only the stop flag, so playback can log again after stop(). After release(),
        // isReleased stays set and writes remain blocked.
        isStop = false;
        PlayerLogger.v(TAG, "onPlayRequestReceived ");
    }

    @Override
    public void onPlayerWatchLog(WatchAction watchAction, PlayRequest playRequest, PlayerTimeClock playerTimeClock, PlayerAnalytics playerAnalytics, Bundle extra) {
        if (!isStop && !isReleased) {
            // Progress is truncated to whole seconds, so 119.9 becomes 119. With periodSecond 60
            // that tick does not write, while ticks at 0, 60 and 120 do.
            int playMoment = (int) playerTimeClock.playerCurrentProgressSecond;
            if (playRequest.watchType == WatchType.PREMIUM) {
                if (watchAction == WatchAction.PAUSE) {
                    passWatchLogOffline(playMoment, playRequest, playerAnalytics, extra);
                } else if (watchAction == WatchAction.PLAY_PER_SECOND && (playMoment % periodSecond) == 0) { // 每 periodSecond 秒紀錄一次
                    passWatchLogOffline(playMoment, playRequest, playerAnalytics, extra);
                }
            }
        }
    }

    @Override
    public void onPlayError(PlayRequest playRequest, PlayerTimeClock playerTimeClock, PlayerAnalytics playerAnalytics, Bundle extra, String errorType, String errorCode, ExoPlaybackException exoPlaybackException) {

    }

    @Override
    public void onMediaInfoError(PlayRequest playRequest, PlayerTimeClock playerTimeClock, PlayerAnalytics playerAnalytics, Bundle extra, String watchAction, String errorCode, VCMSResponseException vcmsError) {

    }

    /**
     * Builds the formatter lazily under a lock on this, so concurrent first calls create only one
     * instance. The GMT zone keeps the hours consistent with the Z suffix in the pattern.
     */
    private SimpleDateFormat getTimeStampFormat() {
        synchronized (this) {
            if (timeStampFormat == null) {
                timeStampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
                timeStampFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            }
        }
        return timeStampFormat;
    }

    private void passWatchLogOffline(final int playMoment, final PlayRequest playRequest, final PlayerAnalytics playerAnalytics, Bundle bundle) {
        // The IDs are read on the caller's thread, so the task captures the values present when
        // the event fired.
        final String userDeviceID = bundle.getString(PlayRequestMetadata.KEY_USER_DEVICE_ID);
        final String resourceID = bundle.getString(PlayRequestMetadata.KEY_RESOURCE_ID);
        final String orderId = bundle.getString(PlayRequestMetadata.KEY_USER_ORDER_ID);
        // The writer is created on the first write and reused for every later one.
        if(dtwWatchLogToFileWriter == null) {
            dtwWatchLogToFileWriter = new DTWWatchLogToFileWriter();
        }
        // After release() the executor is shut down, so this check drops the write silently
        // instead of submitting to a closed executor.
        if (executorService != null && !executorService.isShutdown()) {
            // The analytics getters and obtainTimeString run inside the task on the executor
            // thread. Positions therefore reflect the moment the task runs, not the moment the
            // event was handled.
            executorService.execute(() -> dtwWatchLogToFileWriter.runDTWWatchLogToFile(launchDateTimeString,
                    obtainTimeString(playerAnalytics.getFirstFrameTimeMilliSecond()),
                    userDeviceID,
                    resourceID,
                    orderId,
                    playerAnalytics.getCurrentPlayPositionSecond(),
                    playerAnalytics.getDurationSecond(),
                    playerAnalytics.getMaxPlayPositionSecond(),
                    "dtw",
                    context
            ));
        }
    }

    /**
     * Sets a flag only. Writes already queued still run.
     */
    public void stop() {
        isStop = true;
    }

    /**
     * Converts epoch milliseconds into the same GMT string format used for the launch time.
     */
    public String obtainTimeString(long epochTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(epochTime);
        Date date = calendar.getTime();
        return getTimeStampFormat().format(date);
    }

    /**
     * Stops logging permanently and shuts down the executor, so any later passWatchLogOffline call
     * skips the submit.
     */
    public void release() {
        stop();
        isReleased = true;
        if (executorService != null) {
            executorService.shutdown();
        }

    }
}
