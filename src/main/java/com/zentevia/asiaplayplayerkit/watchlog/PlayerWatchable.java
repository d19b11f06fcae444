/*
 * Receives player events for watch logging: a play request arriving, playback or media-info
 * errors, and ordinary watch actions. Every event after the request carries the request, a time
 * clock snapshot, player analytics and a Bundle of player technology details.
 */
package com.zentevia.asiaplayplayerkit.watchlog;

import android.os.Bundle;

import com.zentevia.asiaplayplayerkit.PlayRequest;
import com.zentevia.asiaplayplayerkit.analytic.PlayerAnalytics;
import com.zentevia.vcms.core.VCMSResponseException;
import com.google.android.exoplayer2.ExoPlaybackException;

public interface PlayerWatchable {

    void onPlayRequestReceived(PlayRequest playRequest);

    /**
     * Reports a playback failure with its code, its message and the ExoPlayer exception behind it.
     */
    void onPlayError(PlayRequest playRequest,
                     PlayerTimeClock playerTimeClock,
                     PlayerAnalytics playerAnalytics,
                     Bundle playerTechnologyInfo,
                     String errorCode,
                     String errorMessage,
                     ExoPlaybackException exoPlaybackException);

    /**
     * Same shape as onPlayError, but for a failure fetching media info; it carries the CMS
     * response exception instead.
     */
    void onMediaInfoError(PlayRequest playRequest,
                          PlayerTimeClock playerTimeClock,
                          PlayerAnalytics playerAnalytics,
                          Bundle playerTechnologyInfo,
                          String errorCode,
                          String errorMessage,
                          VCMSResponseException vcmsException);

    /**
     * Reports a non-error watch action such as START, PAUSE or a per-second tick.
     */
    void onPlayerWatchLog(WatchAction watchAction,
                          PlayRequest playRequest,
                          PlayerTimeClock playerTimeClock,
                          PlayerAnalytics playerAnalytics,
                          Bundle playerTechnologyInfo);
}
