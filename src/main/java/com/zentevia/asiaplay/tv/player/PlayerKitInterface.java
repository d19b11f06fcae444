/*
 * Declares the queries a TV player exposes to its UI: whether the stream is live, its analytics,
 * the video size as an integer pair, streaming info and playlist descriptions.
 */
package com.zentevia.asiaplay.tv.player;

import androidx.core.util.Pair;

import com.zentevia.asiaplayplayerkit.analytic.PlayerAnalytics;
import com.zentevia.asiaplayplayerkit.model.MediaStreamingInfo;

import java.util.List;

public interface PlayerKitInterface {
    boolean isLiveStreaming();

    PlayerAnalytics getPlayerAnalytics();

    Pair<Integer, Integer> getVideoSize();

    MediaStreamingInfo getMediaStreamingInfo();

    List<String> obtainPlayListDescriptions();
}
