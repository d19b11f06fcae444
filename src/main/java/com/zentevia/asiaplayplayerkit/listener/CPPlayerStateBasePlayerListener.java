/*
 * Abstract callback set for player state. Subclasses must handle content ready, start, error,
 * completion and progress. Ad lifecycle, play-state, speed, track and play-when-ready
 * notifications have empty bodies, so a subclass overrides only the ones it needs. Every ad
 * callback receives the IMA Ad it concerns.
 */
package com.zentevia.asiaplayplayerkit.listener;

import androidx.annotation.NonNull;

import com.zentevia.asiaplayplayerkit.player.PlayBackAndPlayState;
import com.google.ads.interactivemedia.v3.api.Ad;

public abstract class CPPlayerStateBasePlayerListener {


    /**
     * onContentReadyToPlay 與 onContentStartToPlay 的分別。
     * onContentReadyToPlay 是內容透過 prepare 準備播放的事件。
     * onContentStartToPlay 是使用者透過 start 類型的 api 開始事件。
     *
     */
    public abstract void onContentReadyToPlay();

    public abstract void onContentStartToPlay();

    /**
     * errorType and errorCode are declared non-null; throwable carries no nullness annotation.
     */
    public abstract void onContentPlayerError(@NonNull String errorType, @NonNull String errorCode, Throwable throwable);

    public abstract void onContentCompleted();

    /**
     * The parameter name says milliseconds, and the value arrives as an int.
     */
    public abstract void onContentProgress(int duration_ms);

    public void onContentPlayBackAndPlayStateChanged(@NonNull final PlayBackAndPlayState playBackAndPlayState) {}

    public void onAdReadyToStartPlay(@NonNull final Ad ad) {}

    /**
     * Has no default handling, so ad progress is dropped unless a subclass overrides it.
     */
    public void onAdProgress(@NonNull final Ad ad, int duration_ms) {}

    public void onAdCausePauseContent(@NonNull final Ad ad) {}

    public void onAdResumeContentReadyToContinuePlay() {}

    public void onAdResumeToContent() {}

    public void onAdEnd(@NonNull final Ad ad){}

    public void onAdPlayBackAndPlayStateChanged(@NonNull final Ad ad, @NonNull PlayBackAndPlayState state) {}

    public void onContentIsPlayingChanged(boolean isPlaying) {}

    public void onContentPlaybackParametersChanged(float speed) {}

    /**
     * reason is passed through as a plain int code.
     */
    public void onContentPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

    /**
     * 內容軌道資訊變更時通知。
     */
    public void onContentTracksInfoChanged() {}

    public void onAdPause(@NonNull final Ad ad) {}

    /**
     * 廣告播放狀態變更時通知，isPlaying 為事件觸發當下的播放狀態。
     */
    public void onAdIsPlayingChanged(@NonNull final Ad ad, boolean isPlaying) {}
}
