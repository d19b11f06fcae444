/*
 * Records watch progress to a local file through DTWWatchLogToFileWriter instead of sending it
 * over the network. startMonitorVideo stores the video id and type and stamps the launch time, and
 * setCMSInfo supplies the device, order and CMS video ids. sendWatchLog is called as playback
 * advances and decides whether the current second is written. Writes run one at a time on a
 * single-thread executor, and each task reads the instance fields when it runs, not when it was
 * queued. release stops further logging and shuts the executor down.
 */
package com.zentevia.asiaplayplayerkit.watchlog;

import android.content.Context;

import com.zentevia.asiaplayplayerkit.analytic.PlayerAnalytics;
import com.zentevia.asiaplayplayerkit.task.DTWWatchLogToFileWriter;
import com.zentevia.vcms.model3.CPMediaInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OfflineCMSWatchMonitor implements ICMSWatchable {

    private static final String TAG = "OfflineCMSWatchMonitor";
    /**
     * Default write interval in seconds, kept when the constructor is given zero or less.
     */
    private int periodSecond = 60;
    public String videoId;
    public String watchType;
    public String territory;
    public String cmsEndPoint;
    public String accessToken;
    public String playToken;
    public boolean debuggable;
    public String launchDateTimeString;
    public boolean isReleased;
    public String deviceId;
    public String orderId;
    public String accountId;
    public String cmsVideoId;
    public Context context;
    public ExecutorService executorService = Executors.newSingleThreadExecutor();
    public SimpleDateFormat timeStampFormat;
    public OnCMSWatchLogResponseListener onCMSWatchLogResponseListener;

    public DTWWatchLogToFileWriter dtwWatchLogToFileWriter;

    public OfflineCMSWatchMonitor(Context context, String cmsEndPoint, String territory, int periodSecond){
       this.cmsEndPoint = cmsEndPoint;
       this.territory = territory;
       this.context = context;
       // Rejecting non-positive values also keeps the modulo in sendWatchLog from dividing by
       // zero.
       if(periodSecond > 0){
           this.periodSecond = periodSecond;
       }
    }
    @Override
    public void startMonitorVideo(String videoId, String watchType) {
        this.videoId = videoId;
        this.watchType = watchType;
        // The launch time is fixed once per video, in GMT, and goes with every later file write.
        launchDateTimeString = getTimeStampFormat().format(new Date());
    }

    @Override
    public void sendWatchLog(int currentSecond,
                             PlayerAnalytics playerAnalytics,
                             WatchAction watchAction) {
        // After release, calls are ignored, so no task is queued on the shut-down executor.
        if (isReleased) {
            return;
        }
        // With a period of 60, seconds 0, 60 and 120 are written on any action, while second 125
        // is written only when the action is PAUSE.
        if(currentSecond % periodSecond ==0 ){
            passWatchLogOffline(currentSecond, playerAnalytics);
        }else{
            //non period
            if (watchAction == WatchAction.PAUSE) {
                passWatchLogOffline(currentSecond, playerAnalytics);
            }



        }


    }



    @Override
    public void setCMSInfo(String cmsVideoId, String deviceId, String orderId, String accountId) {
        this.deviceId = deviceId;
        this.orderId = orderId;
        this.accountId = accountId;
        this.cmsVideoId = cmsVideoId;
    }

    @Override
    public void setupToken(String bundleId, String tokenJson) {
        this.accessToken = bundleId;
        this.playToken = tokenJson;
    }

    @Override
    public void setMediaInfo(CPMediaInfo mediaInfo) {

    }

    @Override
    public void release() {
        // The flag is set first so later sendWatchLog calls stop queueing; shutdown still lets
        // writes that are already queued finish.
        isReleased = true;
        if(executorService != null){
            executorService.shutdown();
        }
    }

    @Override
    public void setOnCMSWatchLogResponseListener(OnCMSWatchLogResponseListener cmsWatchLogResponseListener) {
        onCMSWatchLogResponseListener = cmsWatchLogResponseListener;
    }

    private void passWatchLogOffline(int currentSecond, PlayerAnalytics playerAnalytics) {
        // The writer is created lazily on first use and reused for all later writes.
        if(dtwWatchLogToFileWriter == null){
            dtwWatchLogToFileWriter = new DTWWatchLogToFileWriter();
        }
        // Calling execute on a shut-down executor throws RejectedExecutionException, so in that
        // case the write is dropped.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.execute(() -> {

                // Duration, maximum position and first-frame time are read from playerAnalytics
                // when the task runs; currentSecond is captured at the call.
                String firstFrameTimeString = obtainTimeString(playerAnalytics.getFirstFrameTimeMilliSecond());


                dtwWatchLogToFileWriter.runDTWWatchLogToFile(
                        launchDateTimeString,
                        firstFrameTimeString,//first frame Time
                        deviceId,//device Id
                        cmsVideoId,//movieId
                        orderId,//orderId
                        currentSecond,//watch Second
                        playerAnalytics.getDurationSecond(),// duration Second
                        playerAnalytics.getMaxPlayPositionSecond(),// maxPlayPosition
                        watchType,
                        context
                );


            });

        }
    }

    /**
     * Creates the shared formatter once under the instance lock. It formats in GMT with a literal
     * Z suffix, giving text shaped as year-month-dayThour:minute:secondZ.
     */
    public SimpleDateFormat getTimeStampFormat() {
        synchronized (OfflineCMSWatchMonitor.this) {
            if (this.timeStampFormat == null) {
                this.timeStampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
                this.timeStampFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            }
        }
        return this.timeStampFormat;
    }

    /**
     * Treats the value as epoch milliseconds and formats it in GMT.
     */
    public String obtainTimeString(long firstFrameTimeMilliSecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(firstFrameTimeMilliSecond);
        Date time = calendar.getTime();
        String firstFrameTimeString = getTimeStampFormat().format(time);
        return firstFrameTimeString;
    }
}
