/*
 * A mutable record of playback metrics for analytics or diagnostics: launch and first-frame
 * timing, play position, stream format, resolution, bitrates, buffering, languages and the current
 * ad. A caller fills it through the setters and the mark methods. startRecord must run before
 * markFirstFrame, because the loading duration is measured from the elapsed-realtime mark that
 * startRecord stores. copy() takes a field-by-field snapshot so a reading can be kept while this
 * instance keeps changing. Reference fields such as adInfo, mediaFormat and the video type are
 * shared by a copy, not cloned.
 */
package com.zentevia.asiaplayplayerkit.analytic;

import android.os.SystemClock;

import com.zentevia.asiaplayplayerkit.type.MediaContentType;
import com.zentevia.vcms.base.VideoType;
import com.google.ads.interactivemedia.v3.api.Ad;

//Model for player's analytics or diagnostic
public class PlayerAnalytics {

    private String drmType;
    //格式 ( HLS/Dash ) VOD/Live 等資料
    private MediaContentType mediaFormat;

    //開啟頁面的時間 (elapse time)
    private long beginElapseTime;

    //開啟 page 的時間 upon user interaction (開啟 page 時間和使用者在點影片時間)
    private long launchMilliSecond;
    /**
     * Set only by markFirstFrame: elapsed realtime at the first frame minus beginElapseTime.
     */
    private long loadingDurationMilliSecond;


    //第一個 frame 播出的 timestamp
    // 第一個影片 frame 播出的 timestamp (UTC)
    private long firstFrameTimeMilliSecond;

    //根據使用者行為的最大值
    private int maxPlayPositionSecond;


    //影片總長 (s)
    private long durationSecond;

    /**
     * Latest position given to markCurrentPosition; unlike maxPlayPositionSecond it can go down
     * after a seek back.
     */
    private int currentPlayPositionSecond;


    //影片 identifier
    private String videoIdentifier;

    // 當前的解析度資訊
    private int resolutionWidth;
    private int resolutionHeight;

    // 當前的影像 frame rate
    private float videoFrameRate;

    //畫面停留在 xxx s
    private int bufferedPositionSecond;

    // 總共 buffer 時間
    private int totalBufferedDurationSecond;
    //buffer次數
    private int bufferCounts = 0;

    /**
     * Free-form string stored by setCdn, whose parameter is named type.
     */
    private String cdn;

    /**
     * Stored as given by setSchemeType; nothing here checks its value.
     */
    private String schemeType;

    private String codec;

    // server 端時間與 player 時間差
    private long liveOffsetMillSecond;


    // episode/video/live/multicam
    private VideoType mMediaInfoVideoType;


    private boolean isDynamic;
    // 是否直播影片還在進行
    private boolean isLiveStreaming;

    /**
     * Stored by setBandwidth and returned unchanged; no unit is applied here.
     */
    private long bandwidth;
    //本次影片 streaming 播出的影像 bitrate
    private long videoBitrate;
    //本次影片 streaming 播出的聲音 bitrate
    private long audioBitrate;

    /**
     * Playback speed as given to setSpeedRate.
     */
    private float speedRate;

    /**
     * Milliseconds, per the parameter name of setDelayTime.
     */
    private long delayTime;

    /**
     * Language strings stored as given; null until set.
     */
    private String subtitleLanguage;
    private String audioLanguage;
    // system clock time
    private long trackTimeMillis;
    //影片紀錄的時間(目前的 player position)
    private long trackTickClockMillis;

    /**
     * Null until setAdInfo is called; after that it is never null, even for a null ad.
     */
    private AdInfo adInfo;

    /**
     * The copy shares adInfo with this object, so a change to its public ad field shows in both.
     */
    public PlayerAnalytics copy(){
        return new PlayerAnalytics(this);
    }

    /**
     * Copies every field one at a time, so any new field must also be added here or copies will
     * lose it.
     */
    public PlayerAnalytics(PlayerAnalytics value) {
        drmType = value.drmType;
        mediaFormat = value.mediaFormat;
        beginElapseTime = value.beginElapseTime;
        launchMilliSecond = value.launchMilliSecond;
        loadingDurationMilliSecond = value.loadingDurationMilliSecond;
        firstFrameTimeMilliSecond = value.firstFrameTimeMilliSecond;
        maxPlayPositionSecond = value.maxPlayPositionSecond;
        durationSecond = value.durationSecond;
        videoIdentifier = value.videoIdentifier;
        resolutionWidth = value.resolutionWidth;
        resolutionHeight = value.resolutionHeight;
        videoFrameRate = value.videoFrameRate;
        bufferedPositionSecond = value.bufferedPositionSecond;
        totalBufferedDurationSecond = value.totalBufferedDurationSecond;
        cdn = value.cdn;
        schemeType = value.schemeType;
        codec = value.codec;
        liveOffsetMillSecond = value.liveOffsetMillSecond;
        mMediaInfoVideoType = value.mMediaInfoVideoType;
        isDynamic = value.isDynamic;
        isLiveStreaming = value.isLiveStreaming;
        currentPlayPositionSecond = value.currentPlayPositionSecond;
        bandwidth = value.bandwidth;
        videoBitrate = value.videoBitrate;
        audioBitrate = value.audioBitrate;
        speedRate = value.speedRate;

        delayTime = value.delayTime;
        bufferCounts = value.bufferCounts;
        subtitleLanguage = value.subtitleLanguage;
        audioLanguage = value.audioLanguage;
        trackTimeMillis = value.trackTimeMillis;
        trackTickClockMillis = value.trackTickClockMillis;
        adInfo = value.adInfo;
    }

    /**
     * Numbers start at zero and references at null; startRecord is needed before the timing values
     * mean anything.
     */
    public PlayerAnalytics(){}

    // 碟起下一次 user 啟動的時間
    public void startRecord() {
        // Elapsed realtime keeps counting even if the wall clock is changed, so durations use it;
        // the wall-clock value gives the launch timestamp.
        beginElapseTime = SystemClock.elapsedRealtime();
        launchMilliSecond = System.currentTimeMillis();
    }

    public void setResolution(int width, int height) {
        resolutionWidth = width;
        resolutionHeight = height;
    }

    /**
     * 用使用者進度來設定目前的 progress
     *
     * @param secondsPosition current player position ( s )
     */
    public void markCurrentPosition(int secondsPosition) {
        // The maximum only grows; seeking back from 120 s to 30 s leaves max at 120 and current at
        // 30.
        currentPlayPositionSecond = secondsPosition;
        maxPlayPositionSecond = Math.max(maxPlayPositionSecond, secondsPosition);
    }

    public void markFirstFrame() {
        // Without an earlier startRecord, beginElapseTime is 0 and the result is the whole elapsed
        // realtime since boot.
        loadingDurationMilliSecond = SystemClock.elapsedRealtime() - beginElapseTime;
        firstFrameTimeMilliSecond = System.currentTimeMillis();
    }

    public long getVideoBitrate() {
        return videoBitrate;
    }

    public long getAudioBitrate() {
        return audioBitrate;
    }

    public long getLaunchMilliSecond() {
        return launchMilliSecond;
    }

    public VideoType getMediaInfoVideoType() {
        return mMediaInfoVideoType;
    }

    public MediaContentType getMediaFormat() {
        return mediaFormat;
    }

    public long getLoadingDurationMilliSecond() {
        return loadingDurationMilliSecond;
    }

    public int getMaxPlayPositionSecond() {
        return maxPlayPositionSecond;
    }


    public long getFirstFrameTimeMilliSecond() {
        return firstFrameTimeMilliSecond;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    public String getVideoIdentifier() {
        return videoIdentifier;
    }


    public int getTotalBufferedDurationSecond() {
        return totalBufferedDurationSecond;
    }

    public String getSchemeType() {
        return schemeType;
    }

    public String getCodec() {
        return codec;
    }

    public long getLiveOffsetMillSecond() {
        return liveOffsetMillSecond;
    }

    public String getCdn() {
        return cdn;
    }

    public int getBufferCounts() {
        return bufferCounts;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public long getTrackTickClockMillis() {
        return trackTickClockMillis;
    }

    public String getSubtitleLanguage() {
        return subtitleLanguage;
    }

    public float getSpeedRate() {
        return speedRate;
    }

    public String getAudioLanguage() {
        return audioLanguage;
    }

    public int getCurrentPlayPositionSecond() {
        return currentPlayPositionSecond;
    }

    public float getVideoFrameRate() {
        return videoFrameRate;
    }

    /**
     * Narrows the stored long to int, so a duration above Integer.MAX_VALUE wraps around.
     */
    public int getDurationSecond() {
        return (int)durationSecond;
    }

    public long getTrackTimeMillis() {
        return trackTimeMillis;
    }

    public int getBufferedPositionSecond() {
        return bufferedPositionSecond;
    }

    public long getBandwidth() {
        return bandwidth;
    }

    public void setVideoBitrate(long videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setAudioBitrate(long audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setMediaInfoVideoType(VideoType mediaInfoVideoType) {
        mMediaInfoVideoType = mediaInfoVideoType;
    }

    public void setMediaFormat(MediaContentType mediaFormat) {
        this.mediaFormat = mediaFormat;
    }

    /**
     * The value is stored as milliseconds.
     */
    public void setDelayTime(long delayTimeMilliSec) {
        delayTime = delayTimeMilliSec;
    }

    public void setCdn(String type) {
        cdn = type;
    }

    public void setTotalBufferedDurationSecond(int totalBufferedDurationSecond) {
        this.totalBufferedDurationSecond = totalBufferedDurationSecond;
    }

    /**
     * Stores the player position reading, while trackTimeMillis holds the system clock time of the
     * same sample.
     */
    public void setTrackTickClockMillis(long tickClockMillis) {
        trackTickClockMillis = tickClockMillis;
    }

    public void setBufferedPositionSecond(int bufferedPositionSecond) {
        this.bufferedPositionSecond = bufferedPositionSecond;
    }

    public void setSubtitleLanguage(String language) {
        subtitleLanguage = language;
    }

    public void setBandwidth(long bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setSpeedRate(float speedRate) {
        this.speedRate = speedRate;
    }

    /**
     * @param timeMillis track time in milliseconds
     */
    public void setTrackTimeMillis(long timeMillis) {
        this.trackTimeMillis = timeMillis;
    }

    public void setAudioLanguage(String language) {
        audioLanguage = language;
    }

    public void setVideoIdentifier(String identifier) {
        this.videoIdentifier = identifier;
    }

    /**
     * Stores seconds into durationSecond, the field that getDurationSecond reads.
     */
    public void setVideoDuration(long second) {
        this.durationSecond = second;
    }

    /**
     * Overwrites the count; this class never increments it.
     */
    public void setBufferCounts(int bufferCounts) {
        this.bufferCounts = bufferCounts;
    }

    public void setSchemeType(String schemeType) {
        this.schemeType = schemeType;
    }

    public void setLiveOffsetMillSecond(long liveOffsetMillSecond) {
        this.liveOffsetMillSecond = liveOffsetMillSecond;
    }

    public void setVideoFrameRate(float videoFrameRate) {
        this.videoFrameRate = videoFrameRate;
    }

    /**
     * Each call builds a new AdInfo and replaces the previous one; an earlier copy keeps the old
     * wrapper.
     */
    public void setAdInfo(Ad ad) {
        adInfo = new AdInfo(ad);
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

}
