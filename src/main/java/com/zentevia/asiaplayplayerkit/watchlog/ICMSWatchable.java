/*
 * Defines the lifecycle of a CMS watch monitor: start it for a video, supply CMS ids, tokens and
 * media info, feed it playback seconds with analytics, then release it. A listener for watch-log
 * responses can also be set.
 */
package com.zentevia.asiaplayplayerkit.watchlog;

import com.zentevia.asiaplayplayerkit.analytic.PlayerAnalytics;
import com.zentevia.vcms.model3.CPMediaInfo;

public interface ICMSWatchable {
    void startMonitorVideo(String videoId, String watchType);

    void sendWatchLog(int currentSecond, PlayerAnalytics playerAnalytics, WatchAction watchAction);

    void setCMSInfo(String cmsVideoId, String deviceId, String orderId, String accountId);

    void setupToken(String bundleId, String tokenJson);

    void setMediaInfo(CPMediaInfo mediaInfo);

    void release();

    void setOnCMSWatchLogResponseListener(OnCMSWatchLogResponseListener cmsWatchLogResponseListener);
}
