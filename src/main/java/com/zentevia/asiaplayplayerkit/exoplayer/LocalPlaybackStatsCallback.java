/*
 * Receives the aggregated statistics of each playback session from a PlaybackStatsListener once
 * the session ends, and writes chosen values as one debug line. The only state is the log tag
 * given at construction.
 */
package com.zentevia.asiaplayplayerkit.exoplayer;

import com.zentevia.asiaplayplayerkit.log.PlayerLogger;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.PlaybackStats;
import com.google.android.exoplayer2.analytics.PlaybackStatsListener;

/**
 * Writes the playback stats of each finished session to the player log.
 */
public class LocalPlaybackStatsCallback implements PlaybackStatsListener.Callback {
    private final String tag;

    public LocalPlaybackStatsCallback(String tag) {
        this.tag = tag;
    }

    /**
     * eventTime is not used. Join time and bitrates are means; the other values are totals over
     * the session. The library reports a missing join time as C.TIME_UNSET and a missing bitrate
     * as C.LENGTH_UNSET, so those values can show up in the line.
     */
    @Override
    public void onPlaybackStatsReady(AnalyticsListener.EventTime eventTime, PlaybackStats playbackStats) {
        PlayerLogger.d(tag, "PlaybackStats"
                + " joinTimeMs=" + playbackStats.getMeanJoinTimeMs()
                + " playTimeMs=" + playbackStats.getTotalPlayTimeMs()
                + " pausedTimeMs=" + playbackStats.getTotalPausedTimeMs()
                + " rebufferTimeMs=" + playbackStats.getTotalRebufferTimeMs()
                + " rebufferCount=" + playbackStats.totalRebufferCount
                + " seekCount=" + playbackStats.totalSeekCount
                + " droppedFrames=" + playbackStats.totalDroppedFrames
                + " videoBitrate=" + playbackStats.getMeanVideoFormatBitrate()
                + " audioBitrate=" + playbackStats.getMeanAudioFormatBitrate()
                + " fatalErrors=" + playbackStats.fatalErrorCount);
    }
}
