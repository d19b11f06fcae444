/*
 * Bundles one playback watch-log entry, with every value held as a string, for serialization under
 * the JSON names set by its annotations. The constructor assigns all ten fields in one call, and
 * toString prints them for logging.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import com.google.gson.annotations.SerializedName;

public class CMSWatchLogBodyParams {
    @SerializedName("launchTime")
    public String launchTime;// 螢幕開啟時間
    @SerializedName("deviceId")
    public String deviceId;//裝置Id
    @SerializedName("videoId")
    public String videoId;// 播放的影片Id
    @SerializedName("orderId")
    public String orderId;// 購買後得到的訂單Id,無法當guest
    @SerializedName("firstFrameTime")
    public String firstFrameTime;// 影片第一次出現的時間，由我們決定固定的等待時間
    @SerializedName("currentSecond")
    public String currentSecond;//影片結束時的時間
    @SerializedName("submitTime")
    public String submitTime;// log 上傳的時間，準備寫給後台
    @SerializedName("watchType")
    public String watchType;// 播放的影片種類，ex: movies
    @SerializedName("maxSecond")
    public String maxSecond;// 影片總長度
    @SerializedName("duration")
    public String duration;//app 本地時間歸零到播放時間

    /**
     * Arguments map one to one onto fields in declaration order. Every value is a string, so the
     * caller must format numeric times and seconds. Nothing is checked or defaulted, so a null
     * argument stays null.
     */
    public CMSWatchLogBodyParams(String launchTime, String deviceId, String videoId, String orderId, String firstFrameTime, String currentSecond, String submitTime, String watchType, String maxSecond, String duration){
        this.launchTime = launchTime;
        this.deviceId = deviceId;
        this.videoId = videoId;
        this.orderId = orderId;
        this.firstFrameTime = firstFrameTime;
        this.currentSecond = currentSecond;
        this.submitTime = submitTime;
        this.watchType = watchType;
        this.maxSecond = maxSecond;
        this.duration = duration;
    }

    /**
     * Prints every field in declaration order, each wrapped in single quotes, and a null value
     * prints as the text null.
     */
    @Override
    public String toString() {
        return "CMSWatchLogBodyParams{" +
                "launchTime='" + launchTime + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", firstFrameTime='" + firstFrameTime + '\'' +
                ", currentSecond='" + currentSecond + '\'' +
                ", submitTime='" + submitTime + '\'' +
                ", watchType='" + watchType + '\'' +
                ", maxSecond='" + maxSecond + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }
}
