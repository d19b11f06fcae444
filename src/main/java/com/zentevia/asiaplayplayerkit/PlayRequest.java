/*
 * Describes one playback request: the video to play, given as an id, a URL or an offline file,
 * plus start position, track preferences, ad source and caller metadata. Static factories fill the
 * fields each kind of request needs. The chained prefer and with methods then adjust track and ad
 * choices and return the same instance. clone copies the request so one can be varied without
 * changing the other, though some fields stay shared.
 */
package com.zentevia.asiaplayplayerkit;

import android.os.Bundle;

import com.zentevia.vcms.base.WatchType;
import com.zentevia.vcms.model3.CPMediaInfo;
import com.zentevia.vcms.model3.SubtitleInfo;

import java.util.List;

public class PlayRequest {

    /**
     * Marks the request offline and premium; elapseSeconds widens to the long field. keyId is not
     * set here and stays null.
     */
    public static PlayRequest createOfflineRequest(String videoUrl, List<SubtitleInfo> subtitleInfo, String ratingPlayCardPath, String keyFilePath, int elapseSeconds, Bundle metaData) {
        PlayRequest request = new PlayRequest();
        request.videoUrl = videoUrl;
        request.isOffline = true;
        request.elapseSecond = elapseSeconds;
        request.keyFilePath = keyFilePath;
        request.subtitleInfo = subtitleInfo;
        request.ratingCardPath = ratingPlayCardPath;
        request.watchType = WatchType.PREMIUM;
        if (metaData != null) {
            // The Bundle is copied, so later changes to the caller's metaData do not reach this
            // request. Nested values are still shared, since Bundle's copy constructor is shallow.
            request.metaData = new Bundle(metaData);
        }
        return request;
    }

    public static PlayRequest createPremiumRequest(String videoID, String playOAuth, int elapseSeconds, Bundle metaData) {
        PlayRequest request = new PlayRequest();
        request.playOAuth = playOAuth;
        request.elapseSecond = elapseSeconds;
        if (metaData != null) {
            request.metaData = new Bundle(metaData);
        }
        request.videoId = videoID;
        request.watchType = WatchType.PREMIUM;
        return request;
    }

    /**
     * Same as createPremiumRequest, with a CPMediaInfo attached by reference.
     */
    public static PlayRequest createPremiumRequestWithMediaInfo(String videoID, String playOAuth, int elapseSeconds, Bundle metaData, CPMediaInfo info) {
        PlayRequest request = new PlayRequest();
        request.playOAuth = playOAuth;
        request.elapseSecond = elapseSeconds;
        if (metaData != null) {
            request.metaData = new Bundle(metaData);
        }
        request.videoId = videoID;
        request.watchType = WatchType.PREMIUM;
        request.mediaInfo = info;
        return request;
    }

    /**
     * Sets only the URL and metadata; watchType stays null and elapseSecond stays at -1.
     */
    public static PlayRequest createVideoRequest(String videoUrl, Bundle metaData) {
        PlayRequest request = new PlayRequest();
        request.videoUrl = videoUrl;
        if (metaData != null) {
            request.metaData = new Bundle(metaData);
        }
        return request;
    }

    public PlayRequest() {
        super();
        // -1 is the start position a request keeps unless a factory or caller sets elapseSecond.
        this.elapseSecond = -1;
    }

    public long elapseSecond;

    public String videoId;

    public boolean isOffline;

    public byte[] keyId;

    public String videoUrl;

    public String playOAuth;

    public String keyFilePath;

    public String ratingCardPath;

    public WatchType watchType;

    public CPMediaInfo mediaInfo;

    public String preferSubtitleLanguage;

    public String preferAudioLanguage;

    public boolean preferredSubtitleDisabled;

    public Bundle metaData;

    public List<SubtitleInfo> subtitleInfo;

    public String adTagUrl;

    public String adResponse;

    /**
     * user prefer to use audio language
     */
    public PlayRequest preferredAudioLanguage(String languageUS) {
        this.preferAudioLanguage = languageUS;
        return this;
    }

    /**
     * disable subtitle or apply {@link #preferredTextLanguage} specified language
     */
    public PlayRequest preferDisableTextSubtitle() {
        // Clearing the language keeps the two subtitle fields consistent: disabled means no
        // language.
        this.preferredSubtitleDisabled = true;
        this.preferSubtitleLanguage = null;
        return this;
    }

    /**
     * user prefer to use text language
     */
    public PlayRequest preferredTextLanguage(String languageUS) {
        // Re-enables subtitles, undoing an earlier preferDisableTextSubtitle or clearPreferred.
        this.preferredSubtitleDisabled = false;
        this.preferSubtitleLanguage = languageUS;
        return this;
    }

    public PlayRequest withAdResponse(String response) {
        this.adResponse = response;
        // Ad response and ad tag URL exclude each other: setting one clears the other, so the last
        // call wins.
        this.adTagUrl = null;
        return this;
    }

    public PlayRequest withAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
        this.adResponse = null;
        return this;
    }

    /**
     * Resets to subtitles disabled and no language preferences; the ad fields are untouched.
     */
    public PlayRequest clearPreferred() {
        this.preferredSubtitleDisabled = true;
        this.preferAudioLanguage = null;
        this.preferSubtitleLanguage = null;
        return this;
    }

    @Override
    public PlayRequest clone() {
        PlayRequest newRequest = new PlayRequest();
        newRequest.videoUrl = this.videoUrl;
        newRequest.playOAuth = this.playOAuth;
        newRequest.elapseSecond = this.elapseSecond;
        if (this.metaData != null) {
            // metaData is copied, but keyId, subtitleInfo and mediaInfo are the same objects in
            // both requests, so mutating them affects the original too.
            newRequest.metaData = new Bundle(this.metaData);
        }
        newRequest.videoId = this.videoId;
        newRequest.isOffline = this.isOffline;
        newRequest.keyId = this.keyId;
        newRequest.keyFilePath = this.keyFilePath;
        newRequest.subtitleInfo = this.subtitleInfo;
        newRequest.ratingCardPath = this.ratingCardPath;
        newRequest.watchType = this.watchType;
        newRequest.mediaInfo = this.mediaInfo;
        newRequest.preferSubtitleLanguage = this.preferSubtitleLanguage;
        newRequest.preferAudioLanguage = this.preferAudioLanguage;
        newRequest.preferredSubtitleDisabled = this.preferredSubtitleDisabled;
        newRequest.adTagUrl = this.adTagUrl;
        newRequest.adResponse = this.adResponse;

        return newRequest;
    }

}
