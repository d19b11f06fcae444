/*
 * Classifies a live program by comparing the current time with its start and expiry timestamps. It
 * returns 1 for live now, 2 for starting later today, 3 for not yet ended and 4 for unavailable,
 * as the log labels name them.
 */
package com.zentevia.asiaplay.tv.utils;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.model2.LiveProgramInfoWrap;

import java.util.Calendar;
import java.util.Date;

public class LiveStreamingUtils {
    public static final String TAG = LiveStreamingUtils.class.getSimpleName();

    public static int getLiveStreamingStatus(LiveProgramInfoWrap liveProgramInfo) {
        try {
            if (liveProgramInfo != null) {
                CPLog.debugValue(TAG, "LiveStreaming seriesId: "+ liveProgramInfo.program.seriesId + ", episodeId: "+liveProgramInfo.program.episodeId);
                Date today = Calendar.getInstance().getTime();
                // createTime and expireTime are read as epoch milliseconds.
                Date startDate = new Date(liveProgramInfo.createTime);
                Date endDate = new Date(liveProgramInfo.expireTime);

                CPLog.debugValue(TAG, "LiveStreamingStatus Today: " + today.toString());
                CPLog.debugValue(TAG, "LiveStreamingStatus liveProgramInfo.playStartDate: " + startDate.toString());
                CPLog.debugValue(TAG, "LiveStreamingStatus liveProgramInfo.playEndDate: " + endDate.toString());
                CPLog.debugValue(TAG, "LiveStreamingStatus startDate isToday: " + DateUtils.isToday(startDate));
                CPLog.debugValue(TAG, "LiveStreamingStatus endDate isToday: " + DateUtils.isToday(endDate));

                // Both bounds are inclusive, so a program starting exactly now counts as live now.
                if (startDate.getTime() <= today.getTime() && endDate.getTime() >= today.getTime()) {
                    CPLog.debugValue(TAG, "LiveStreamingStatus: STATUS_LIVE_NOW");
                    return 1;
                } else if (DateUtils.isToday(startDate) && startDate.getTime() > today.getTime()) {
                    CPLog.debugValue(TAG, "LiveStreamingStatus: STATUS_LIVE_TODAY");
                    return 2;
                } else if (endDate.getTime() >= today.getTime()) {
                    CPLog.debugValue(TAG, "LiveStreamingStatus: STATUS_LIVE_AVAILABLE");
                    return 3;
                } else if (endDate.getTime() < today.getTime()) {
                    CPLog.debugValue(TAG, "LiveStreamingStatus: STATUS_LIVE_UNAVAILABLE");
                    return 4;
                } else {
                    CPLog.debugValue(TAG, "LiveStreamingStatus: STATUS_LIVE_UNAVAILABLE");
                    return 4;
                }
            } else {
                CPLog.debugValue(TAG, "LiveStreamingStatus: STATUS_LIVE_UNAVAILABLE");
                return 4;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return 4;
        }
    }
}
