package com.zentevia.asiaplayplayerkit.ima;

import androidx.annotation.Nullable;

import com.zentevia.asiaplayplayerkit.base.TrackPreferredParameters;
import com.zentevia.asiaplayplayerkit.exoplayer.MediaTag;
import com.zentevia.asiaplayplayerkit.log.PlayerLogger;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

/**
 * The library controller. Control media change operation.
 * Library use generic method to operate media player
 */
 public abstract class PlayerIMAControl {
    private static final String TAG = "CP_IMA";
    /**
     * Set after the first ad-ready notification following resumeStartAds; it keeps onAdStartPlay
     * to a single call per ad start.
     */
    private boolean mIsFirstAdReady = false;
    /**
     * Moves CONTENT_REQUEST, CONTENT_READY, AD_REQUEST, AD_PLAY_READY as the public entry points
     * and notifyAdLoadReadyEvent are called; nothing here checks that the steps come in order.
     */
    private ImaProcedureState imaProcedureState = ImaProcedureState.NONE;
    public static enum ImaProcedureState {
        NONE,
        CONTENT_REQUEST,
        CONTENT_READY,
        AD_REQUEST,
        AD_PLAY_READY
    }
    /**
     * Every notify method checks for null, so events raised with no listener set are dropped.
     */
    @Nullable private PlayerIMAListener listener;

    public void setListener(PlayerIMAListener listener) {
        this.listener = listener;
    }
    public void clearListener() {
        this.listener = null;
    }
    /**
     * Start ad play back.
     * */
    public abstract void resumeStartAdsInternal(String adTagUrl, MediaTag mediaTag);
    /**
     * Start content play back asyn.
     *
     *
     * @param userTrackPreferredParameters Track preference.
     * @param startPositionSecond Start position time in second.
     * @param speed Play speed.
     * @param started Auto play or not.
     * */
    public abstract void startContentWithSecondInternal(@Nullable TrackPreferredParameters userTrackPreferredParameters,
                                   long startPositionSecond,
                                   float speed,
                                   boolean started);
    /**
     *@return The ad of the current media item, if any.
     */
    public abstract @Nullable
    Ad getAdFromCurrentMediaItem();
    /**
     * @return Will be play back current position time in second
     */
    public abstract long getCurrentPositionSecond();
    /**
     * @return Will be play back second of duration
     */
    public abstract long getDurationSecond();
    /**
     * @return Return true if any Ad group is playing
     */
    public abstract boolean isAd();
    /**
     * @return Return player is playing or not.
     */
    public abstract boolean isPlayingAd();
    public abstract float getPlaySpeed();
    public abstract float getPlayerVolume();
    /**
     * @return Return true is any playable player is ready.
     * */
    public abstract boolean isAdPlaying();
    /**
     *@return current track preference and speedchange.
     */
    public abstract TrackPreferredParameters getPreferredParameters();
    /**
     * @return is show zoom button.
     */
    public abstract boolean isZoomInEnabled();
    public abstract void onAdError(AdErrorEvent errorEvent);
    /**
     * @param adCuePointInfo Cue point info of the loaded ad tag.
     */
    public abstract void onAdTagLoadReady(AdCuePointInfo adCuePointInfo);
    public abstract void onAdTagLoadError(AdErrorEvent errorEvent);
    public abstract void onAdEventReceived(AdEvent event);
    public abstract void pauseMedia();
    public abstract void resumeMedia();
    public abstract void seekToCurrentSecond(long timeSecond);
    public abstract void stopMedia();
    /**
     * Do post clean jobs.
     */
    public void clean() {
        // The listener is cleared so no further ad events reach it after cleanup.
        clearListener();
    }
    /**
     *Marks the content as ready.
     */
    public void reportContentReady() {
        imaProcedureState = ImaProcedureState.CONTENT_READY;
    }

    /**
     *
     * @param adTagUrl First ad url.
     * @param mediaTag Generic library media tag.
     */
    public void resumeStartAds(String adTagUrl, MediaTag mediaTag) {
        // Reset before the request so the next ready ad counts as the first and fires
        // onAdStartPlay again.
        mIsFirstAdReady = false;
        // The state is set before delegating, so the subclass already sees AD_REQUEST.
        imaProcedureState = ImaProcedureState.AD_REQUEST;
        this.resumeStartAdsInternal(adTagUrl, mediaTag);
    }

    /**
     * @param userTrackPreferredParameters Track preference.
     * @param startPositionSecond Start position time in second.
     * @param speed Play speed.
     * @param started Auto play or not.
     */
    public void startContentWithSecond(@Nullable TrackPreferredParameters userTrackPreferredParameters,
                                           long startPositionSecond,
                                           float speed,
                                           boolean started) {
        // The state is set before the subclass starts content, and reportContentReady later moves
        // it to CONTENT_READY.
        imaProcedureState = ImaProcedureState.CONTENT_REQUEST;
        startContentWithSecondInternal(userTrackPreferredParameters, startPositionSecond, speed, started);
    }

    public void notifyAdIdleEvent() {
        PlayerLogger.d(TAG, "notifyAdIdleEvent");
        if (listener != null) {
            listener.onAdIdle();
        }
    }

    /**
     * @return true if the first ad start was notified by this call
     */
    public boolean notifyAdLoadReadyEvent() {
        PlayerLogger.d(TAG, "notifyAdLoadReadyEvent");
        boolean alreadyStart = false;
        if (listener != null) {
            listener.onAdLoadReady();
            // onAdLoadReady fires for every ready ad, but onAdStartPlay only for the first one
            // after resumeStartAds.
            if (!mIsFirstAdReady) {
                listener.onAdStartPlay();
                alreadyStart = true;
            }
        }
        // The flag is set even when no listener is attached, so a listener added later will not
        // get onAdStartPlay for this round.
        mIsFirstAdReady = true;
        // The state moves to AD_PLAY_READY whether or not a listener is set.
        imaProcedureState = ImaProcedureState.AD_PLAY_READY;
        return alreadyStart;
    }

    public ImaProcedureState getImaProcedureState() {
        return imaProcedureState;
    }

    public void notifyAdPauseEvent() {
        PlayerLogger.d(TAG, "notifyAdPauseEvent");
        if (listener != null) {
            listener.onAdPause();
        }
    }

    public void notifyAdResume() {
        PlayerLogger.d(TAG, "notifyAdResume");
        if (listener != null) {
            listener.onAdResume();
        }
    }

    public void notifyAdEndEvent() {
        if (listener != null) {
            listener.onAdEnd();
        }
    }

    public void notifyContentComplete() {
        PlayerLogger.d(TAG, "notifyContentComplete");
        if (listener != null) {
            listener.onContentComplete();
        }
    }

    public void notifyAdBufferingEvent() {
        PlayerLogger.d(TAG, "notifyAdBufferingEvent");
        if (listener != null) {
            listener.onAdBuffer();
        }
    }

    public void notifyAdErrorEvent(Throwable error) {
        PlayerLogger.d(TAG, "notifyAdErrorEvent");
        if (listener != null) {
            listener.onAdPlayerError(error);
        }
    }

    /**
     * The listener callback takes no arguments, so progressSecond is not passed on.
     */
    public void notifyAdProgress(long progressSecond) {
        if (listener != null) {
            listener.onAdProgress();
        }
    }
}
