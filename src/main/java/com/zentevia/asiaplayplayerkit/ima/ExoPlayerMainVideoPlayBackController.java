/*
 * Connects the IMA ad SDK to a single player (PlayerIMAControl) that plays both content and ads.
 * The SDK drives ads through videoAdPlayer and polls content time through contentProgressProvider.
 * The player reports its state through playerIMAListener, and those events are forwarded to the
 * SDK callbacks held in adCallbacks. startAdsRequest or startByGivenAdsReResponse begins a
 * session. pauseContentForAdPlayback saves content state and stops the player, and
 * resumeContentAfterAdPlayback either resumes the player or restarts content from the saved or
 * starting position; the flags adState, isAdDisplayed, playingAd and isContentGoing track which
 * media currently owns the player.
 */
package com.zentevia.asiaplayplayerkit.ima;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.zentevia.asiaplayplayerkit.base.TrackPreferredParameters;
import com.zentevia.asiaplayplayerkit.exoplayer.MediaTag;
import com.zentevia.vcms.model3.CPMediaInfo;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.AdOverlayInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ExoPlayerMainVideoPlayBackController implements MainVideoPlayBackController {

    private static final String TAG = "CP_IMA";
    /**
     * Message code handled by mainHandler. Each onAdProgress from the player posts it, and the
     * handler pushes the current ad progress to every registered callback on the main thread.
     */
    public static final int MSG_AD_PROGRESS = 1;
    public Context appContext;
    private boolean contentHasCompleted;
    /**
     * SDK callbacks, notified in the order they were registered. ArrayList allows duplicates, so a
     * callback added twice gets each event twice, and one remove drops only one copy.
     */
    private final List<VideoAdPlayer.VideoAdPlayerCallback> adCallbacks = new ArrayList<>(1);
    public boolean adPlayStarted;
    /**
     * True from the player's ad-ready event until the ad ends, all ads complete or content
     * resumes. While it is true, stopAdInternal keeps currentAdMediaInfo.
     */
    private boolean playingAd;

    public boolean isAdLoaded = false;

    //To store content state before video playing
    public long startContentPositionSecond = -1;
    /**
     * Written by saveContentState only while an ad is displayed, instead of the content snapshot.
     */
    public long savedAdPositionSecond = 0;
    public ContentSaveState contentSaveState = new ContentSaveState();
    public PlayerIMAControl playerImpl;

    /**
     * PLAYING or PAUSED once an ad has started, NONE otherwise. playAd reads it to choose between
     * onPlay and onResume, and pauseAdInternal ignores pauses while it is NONE.
     */
    @AdState
    public int adState = AD_STATE_NONE;
    private static final int AD_STATE_NONE = 0;
    private static final int AD_STATE_PLAYING = 1;
    private static final int AD_STATE_PAUSED = 2;

    public AdVideoPlayController adVideoPlayController;
    public AdViewControl adViewControl;
    public boolean isAllAdComplete;
    /**
     * Set by playAd when it starts a new ad and cleared by loadAd, notifyAllAdComplete and
     * resumeContentAfterAdPlayback. While it is true, content progress reports not-ready and ad
     * progress reports real times.
     */
    public boolean isAdDisplayed;
    private boolean isTVDevice;
    /**
     * 解析完廣告CuePoint後回調的listener
     */
    private AdVideoPlayController.AdTagsReadyListener adTagsReadyListener = new AdVideoPlayController.AdTagsReadyListener() {
        // Forwards the tag load error to the player; it is dropped when no player is attached.
        @Override
        public void onAdTagsLoadError(AdErrorEvent adEvent) {
            if (playerImpl != null) {
                playerImpl.onAdTagLoadError(adEvent);
            }
        }

        @Override
        public void onAdTagsReady(List<Float> cuePointList) {
            // Wraps the raw cue point offsets so the player can place ad markers.
            AdCuePointInfo adCuePointInfo = new AdCuePointInfo(cuePointList);
            if (playerImpl != null) {
                playerImpl.onAdTagLoadReady(adCuePointInfo);
            }
        }
    };

    private ContentProgressProvider contentProgressProvider = null;
    public String languageCode;
    /**
     * Set by loadAd and passed with every callback event. Cleared by stopAdInternal when no ad is
     * ready, and by release.
     */
    private AdMediaInfo currentAdMediaInfo;
    /**
     * Sdk的AdsMangerListener
     */
    private AdManagerListener adManagerListener = new AdManagerListener() {

        @Override
        public void onAdError(AdErrorEvent adEvent) {
            printLog("onAdError: " + adEvent);
            if (playerImpl != null) {
                playerImpl.onAdError(adEvent);
            }
        }

        @Override
        public void onAdEvent(AdEvent adEvent) {
            printLog("onAdEvent: " + adEvent.getType());
            if (playerImpl != null) {
                playerImpl.onAdEventReceived(adEvent);
            }
        }
    };

    public Handler mainHandler;

    private boolean bufferingAd;

    /**
     * Keeps onContentComplete to one delivery per ads request. Both request methods reset it.
     */
    private boolean sentContentComplete = false;

    /**
     * Ad player driven by the SDK. All ad media is played on the same PlayerIMAControl as the
     * content.
     */
    public VideoAdPlayer videoAdPlayer = new VideoAdPlayer() {

        @Override
        public void addCallback(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
            adCallbacks.add(videoAdPlayerCallback);
        }

        @Override
        public VideoProgressUpdate getAdProgress() {
            if (playerImpl == null) {
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            }
            // Real progress is reported only after playAd has started the ad and the duration is
            // known. Seconds are converted to milliseconds, so 12 s of a 30 s ad gives
            // 12000/30000, and progress advances in whole seconds only.
            if (!isAdDisplayed || playerImpl.getDurationSecond() <= 0) {
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            } else {
                return new VideoProgressUpdate(
                    playerImpl.getCurrentPositionSecond() * 1000, playerImpl.getDurationSecond() * 1000);
            }
        }

        @Override
        public int getVolume() {
            if(playerImpl == null){
                return 0;
            }
            // Player volume times 100, truncated by the cast, so 0.755 gives 75. Returns 0 when no
            // player is attached.
            return (int) (playerImpl.getPlayerVolume() * 100);
        }

        @Override
        public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
            // This method is called so that you may preload the media at the
            // given
            // URL.
            printLog("videoAdPlayer loadAd ---- ");
            printLog("videoAdPlayer AdMediaInfo " + adMediaInfo.getUrl());
            printLog("videoAdPlayer getPodIndex " + adPodInfo.getPodIndex());
            printLog("videoAdPlayer getTotalAds " + adPodInfo.getTotalAds());
            printLog("videoAdPlayer getAdPosition " + adPodInfo.getAdPosition());
            printLog("videoAdPlayer getTimeOffset " + adPodInfo.getTimeOffset());
            printLog("---------");
            // Nothing is preloaded here. Clearing isAdDisplayed makes the next playAd take the
            // start-new-ad branch instead of the resume branch.
            currentAdMediaInfo = adMediaInfo;
            isAdDisplayed = false;

        }

        @Override
        public void pauseAd(AdMediaInfo adMediaInfo) {
            printLog("videoAdPlayer pauseAd ---- ");
            pauseAdInternal(adMediaInfo);
        }


        @Override
        public void playAd(AdMediaInfo adMediaInfo) {
            printLog("videoAdPlayer playAd ---- ");
            // A displayed ad is resumed, but only if it was paused; otherwise playback of the
            // loaded ad starts on the shared player.
            if (isAdDisplayed) {
                if (adState == AD_STATE_PAUSED) {
                    printLog("onAdStartPlay traverse adCallbacks onResume");
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
                        callback.onResume(currentAdMediaInfo);
                    }
                    // PLAYING is set before resumeMedia so that the player's resume event does not
                    // call back into the ads manager through onAdResume.
                    adState = AD_STATE_PLAYING;
                    playerImpl.resumeMedia();
                }
                adState = AD_STATE_PLAYING;
            } else {
                // Start yo video plaaaaaaayer.
                if (adState == AD_STATE_NONE) {
                    printLog("traverse adCallbacks onPlay");
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
                        callback.onPlay(currentAdMediaInfo);
                    }
                }
                isAdDisplayed = true;
                adState = AD_STATE_PLAYING;
                playerImpl.stopMedia();
                CPMediaInfo cpMediaInfo = new CPMediaInfo();
                cpMediaInfo.videoUrl = adMediaInfo.getUrl();
                playerImpl.stopMedia();
                // Plays the ad URL on the content player, tagged with the SDK's current ad, which
                // may be null when no controller exists.
                playerImpl.resumeStartAds(adMediaInfo.getUrl(), new MediaTag().setupAd(getCurrentAd()));
                adPlayStarted = false;
                // Marks content as no longer on the player, so resumeContentAfterAdPlayback
                // restarts it from saved state instead of just resuming.
                isContentGoing = false;
            }
        }

        @Override
        public void release() {
            printLog("videoAdPlayer release ---- ");

        }

        @Override
        public void removeCallback(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
            adCallbacks.remove(videoAdPlayerCallback);
        }

        @Override
        public void stopAd(AdMediaInfo adMediaInfo) {
            printLog("videoAdPlayer stopAd ---- ");
            stopAdInternal(adMediaInfo);
        }

    };
    public boolean isContentGoing = false;

    /**
     * playerControl must be non-null, because init calls it straight away.
     */
    public ExoPlayerMainVideoPlayBackController(Context context, PlayerIMAControl playerControl, AdViewControl adviewControl, String locale, boolean isTV) {

        this.appContext = context;
        this.playerImpl = playerControl;
        this.adViewControl = adviewControl;
        this.languageCode = locale;
        this.isTVDevice = isTV;
        init();
    }

    /**
     * The provider and handler are created before AdVideoPlayController, which receives this
     * controller. adManagerListener is passed for both listener parameters, so ad errors and ad
     * events go through the same object.
     */
    private void init() {

        contentProgressProvider = new ContentProgressProvider() {

            @Override
            public VideoProgressUpdate getContentProgress() {
                if (playerImpl == null) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }

                // Reports not-ready while an ad owns the player, so the ad's timeline is never
                // read as content time.
                if (isAdDisplayed || playerImpl.getDurationSecond() <= 0) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }

                long currentPosition = playerImpl.getCurrentPositionSecond() * 1000;
                long duration = playerImpl.getDurationSecond() * 1000;
                // A negative position means the player has none yet, so it is reported as not
                // ready.
                if (currentPosition < 0) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
                printLog("getContentProgress: " + currentPosition + " " + duration);

                return new VideoProgressUpdate(currentPosition, duration);
            }
        };
        playerImpl.clearListener();
        // Replaces any earlier listener so that only this controller receives player events.
        playerImpl.setListener(playerIMAListener);
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_AD_PROGRESS) {

                    VideoProgressUpdate updates = videoAdPlayer.getAdProgress();

                    if (updates != null) {
                        IMAUtils.log("AdProgress And traverse ondProgress" + updates.getCurrentTimeMs()
                                         + " : "
                                         + updates.getDurationMs());
                    }
                    // Each callback receives a fresh getAdProgress result instead of the one that
                    // was logged.
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
                        callback.onAdProgress(currentAdMediaInfo, videoAdPlayer.getAdProgress());
                    }
                }
            }
        };
        adVideoPlayController = new AdVideoPlayController(
            appContext,
            languageCode,
            isTVDevice,
            ExoPlayerMainVideoPlayBackController.this,
            adManagerListener,
            adManagerListener,
            adTagsReadyListener
        );

    }

    /**
     * onContentComplete is sent at most once until sentContentComplete is reset. Each new ads
     * request resets it.
     */
    private void ensureSentContentCompleteIfAtEndOfStream() {
        printLog("ensureSentContentCompleteIfAtEndOfStream " + sentContentComplete);
        if (!sentContentComplete) {
            printLog("traverse adCallbacks onContentComplete");
            for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
                callback.onContentComplete();
            }
        }
        // The flag is set even when no callbacks are registered, so a callback added later gets no
        // onContentComplete until the next ads request.
        sentContentComplete = true;
    }

    /**
     * Acts only when a controller exists, it is available and an ad has started. It then marks the
     * ad PAUSED before pausing the player, so the player's pause event is not forwarded back by
     * onAdPause.
     */
    private void pauseAdInternal(AdMediaInfo adMediaInfo) {
        if (adVideoPlayController == null) {
            return;
        }
        if (!adVideoPlayController.isAvailable()) {
            return;
        }
        if (adState == AD_STATE_NONE) {
            return;
        }
        adState = AD_STATE_PAUSED;
        if (playerImpl != null) {
            playerImpl.pauseMedia();
        }
        printLog("traverse adCallbacks onPause");
        for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
            callback.onPause(adMediaInfo);
        }
    }

    /**
     * Does not stop the player. It only clears ad state, drops the media info when no ad is ready
     * and cancels pending progress messages, and only while a player is attached.
     */
    private void stopAdInternal(AdMediaInfo adMediaInfo) {
        if (!isAdAvailable()) {
            return;
        }

        if (playerImpl != null) {
            adState = AD_STATE_NONE;
            if (!playingAd) {
                currentAdMediaInfo = null;
            }
            mainHandler.removeMessages(MSG_AD_PROGRESS);
        }
    }

    /**
     * Receives player events for ad playback and turns them into SDK callback calls and state
     * updates.
     */
    public PlayerIMAListener playerIMAListener = new PlayerIMAListener() {
        @Override
        public void onAdIdle() {
            printLog("onAdIdle");
        }

        @Override
        public void onAdBuffer() {
            printLog("PlayerEventListener onPlayerStateChanged STATE_BUFFERING");
            printLog("traverse adCallbacks onBuffering");
            for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
                callback.onBuffering(currentAdMediaInfo);
            }
        }

        @Override
        public void onAdEnd() {
            printLog("PlayerEventListener onPlayerStateChanged STATE_ENDED ");
            printLog("traverse adCallbacks onEnded");
            for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
                callback.onEnded(currentAdMediaInfo);
            }
            playingAd = false;
            // Resetting to NONE makes the next ad's playAd, after loadAd clears isAdDisplayed,
            // fire onPlay again.
            adState = AD_STATE_NONE;
            isAdLoaded = false;
        }

        @Override
        public void onAdLoadReady() {
            printLog("PlayerEventListener onPlayerStateChanged STATE_READY ");
            playingAd = true;
            isAdLoaded = true;
        }

        @Override
        public void onAdPause() {
            printLog("onAdPause " + adState);
            // Forwarded only while PLAYING. A pause started by the SDK through pauseAdInternal has
            // already set PAUSED, so it is not echoed back.
            if (adState == AD_STATE_PLAYING) {
                if (adVideoPlayController != null) {
                    adVideoPlayController.pauseAdsManager();
                }
            }
        }

        @Override
        public void onAdResume() {
            printLog("onAdResume " + adState);
            // Forwarded only while PAUSED. A resume started by playAd sets PLAYING first, so it is
            // not echoed back.
            if (adState == AD_STATE_PAUSED) {
                if (adVideoPlayController != null) {
                    adVideoPlayController.resumeAdsManager();
                }
            }
        }

        @Override
        public void onContentComplete() {
            isContentGoing = false;
            // Prevents resumeContentAfterAdPlayback from restarting content that has already
            // finished.
            contentHasCompleted = true;
            ensureSentContentCompleteIfAtEndOfStream();
        }

        @Override
        public void onAdProgress() {
            IMAUtils.log("Main onProgress " + isAdDisplayed);
            // Progress may be reported off the main thread, so it is posted to mainHandler.
            mainHandler.sendEmptyMessage(MSG_AD_PROGRESS);
        }

        @Override
        public void onAdStartPlay() {
            printLog("onAdStartPlay traverse adCallbacks onLoaded");
            for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
                callback.onLoaded(currentAdMediaInfo);
            }
        }

        @Override
        public void onAdPlayerError(Throwable e) {
            printLog("traverse adCallbacks onError due to AdPlayError");
            for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
                callback.onError(currentAdMediaInfo);
            }
        }
    };

    @Override
    public List<AdOverlayInfo> getAdOverlayInfos() {
        return adViewControl.getAdOverlayInfos();
    }

    public Ad getCurrentAd() {
        if (adVideoPlayController != null) {
            return adVideoPlayController.getCurrentAd();
        }
        return null;
    }

    @Override
    public void notifyAllAdComplete() {
        isAllAdComplete = true;
        playingAd = false;
        isAdDisplayed = false;
    }

    /**
     * Returns the value from the play controller, or an empty AdCuePointInfo when there is no
     * play controller.
     */
    public AdCuePointInfo obtainAdCuePointInfo() {
        if (adVideoPlayController != null) {
            return adVideoPlayController.getAdCuePointInfo();
        }

        return new AdCuePointInfo();
    }

    @Override
    public void pauseContentForAdPlayback() {

        // Reset to NONE so the following playAd sends onPlay. Content state is saved before
        // stopMedia, so the position is read before the player stops.
        adState = AD_STATE_NONE;
        printLog("pauseContentForAdPlayback " + isAdDisplayed);
        adViewControl.switchToAdControl();
        saveContentState();
        if (playerImpl != null) {
            playerImpl.stopMedia();
        }
    }

    @Override
    public void release() {
        // After release the controller is null. isAdAvailable then returns false, and stopAd and
        // startByGivenAdsReResponse return early, but startAdsRequest needs a new instance.
        playerImpl.clearListener();
        playerImpl.clean();

        if (adVideoPlayController != null) {
            adVideoPlayController.release();
        }
        currentAdMediaInfo = null;
        adVideoPlayController = null;
        adState = AD_STATE_NONE;
        adCallbacks.clear();

    }

    @Override
    public void resumeContentAfterAdPlayback() {

        printLog("resumeContentAfterAdPlayback");
        playingAd = false;
        isAdLoaded = false;
        printLog("resume Content play at " + contentSaveState);
        // Nothing is restarted once content has completed. If the ad never took over the player
        // and content was running, the player is resumed; otherwise content is restarted with the
        // saved tracks, speed and zoom.
        if (!contentHasCompleted) {

            if (!isAdDisplayed && isContentGoing) {
                printLog("ResumeMedia Play Content ");
                playerImpl.resumeMedia();
            } else {
                playerImpl.stopMedia();
                printLog("Start Play Content " + contentSaveState.pendingPlayPositionSecond);
                long pendingContentPositionSecond = contentSaveState.pendingPlayPositionSecond;

                // With no saved position, the request's start position is used. Example: pending
                // -1 and a request at 120 s restarts at 120; if both are -1, -1 is passed on.
                if (pendingContentPositionSecond == -1L) {
                    if (startContentPositionSecond != -1L) {
                        pendingContentPositionSecond = startContentPositionSecond;
                    }
                }

                isContentGoing = true;
                playerImpl.startContentWithSecond(
                    contentSaveState.trackPreferredParameters,
                    pendingContentPositionSecond,
                    contentSaveState.speed,
                    contentSaveState.zoomInEnabled
                );
            }
            adViewControl.switchToContentControl();
        }
        // Cleared even when content has completed, so progress queries return to content mode.
        isAdDisplayed = false;
        isAdLoaded = false;

    }

    /**
     * While an ad is displayed, only the ad position is kept and the content snapshot is left
     * intact for the restart.
     */
    public void saveContentState() {

        if (playerImpl == null) {
            return;
        }

        if (isAdDisplayed) {
            savedAdPositionSecond = playerImpl.getCurrentPositionSecond();
        } else {
            contentSaveState.pendingPlayPositionSecond = playerImpl
                    .getCurrentPositionSecond();
            contentSaveState.trackPreferredParameters = playerImpl
                    .getPreferredParameters();
            contentSaveState.speed = playerImpl.getPlaySpeed();
            contentSaveState.zoomInEnabled = playerImpl.isZoomInEnabled();
        }

        printLog("VideoPlayerWithAdPlayback savedAdPosition "
                     + savedAdPositionSecond);
        printLog("VideoPlayerWithAdPlayback contentSaveState "
                     + contentSaveState);
    }

    /**
     * Resets completion tracking so onContentComplete can be sent again in this session. Unlike
     * startByGivenAdsReResponse, it does not check isAdAvailable and needs a live controller.
     */
    public void startAdsRequest(String userId, String tagResponse, long startContentSeconds) {
        printLog("startAdsRequest " + tagResponse + " at " + startContentSeconds);
        contentHasCompleted = false;
        sentContentComplete = false;
        startContentPositionSecond = startContentSeconds;
        adVideoPlayController.setCurrentAdTagUrl(tagResponse);
        adVideoPlayController.triggerStartTagRequest(
            userId,
            startContentSeconds,
            C.TIME_UNSET,
            true);
    }

    /**
     * Uses an already fetched tag response instead of a tag URL, and does nothing when the
     * controller is missing or unavailable.
     */
    public void startByGivenAdsReResponse(String userId, String tagResponse, long startContentSeconds) {
        printLog("startByGivenAdsReResponse at " + startContentSeconds);
        if (!isAdAvailable()) {
            return;
        }
        contentHasCompleted = false;
        sentContentComplete = false;
        startContentPositionSecond = startContentSeconds;
        adVideoPlayController.setGivenAdTagResponse(tagResponse);
        adVideoPlayController.triggerStartTagRequest(
            userId,
            startContentSeconds,
            C.TIME_UNSET,
            true);
    }

    public static class ContentSaveState {
        /**
         * -1 means no content position has been saved, and resumeContentAfterAdPlayback then falls
         * back to startContentPositionSecond.
         */
        public long pendingPlayPositionSecond = -1;
        public TrackPreferredParameters trackPreferredParameters;
        public float speed;
        public boolean zoomInEnabled;

        @Override
        public String toString() {
            return "ContentSaveState{" +
                "pendingPlayPositionSecond=" + pendingPlayPositionSecond +
                ", preferredParameters=" + trackPreferredParameters +
                ", speed=" + speed +
                ", zoomInEnabled=" + zoomInEnabled +
                '}';
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AdState {

    }

    private void printLog(String message) {
        IMAUtils.log(message);
    }

    private boolean isAdDisplaying() {
        return adState == AD_STATE_PAUSED || adState == AD_STATE_PLAYING;
    }

    @Override
    public ViewGroup getAdUiContainer() {
        return adViewControl.getAdViewContainer();
    }

    @Override
    public ContentProgressProvider getContentProgressProvider() {
        return contentProgressProvider;
    }

    /**
     * Value is in seconds. While an ad plays, it is the ad's position, because the same player is
     * used.
     */
    @Override
    public long getCurrentContentTime() {
        return playerImpl.getCurrentPositionSecond();
    }

    @Override
    public boolean getIsAdDisplayed() {
        return isAdDisplayed;
    }

    @Override
    public long getStartPositionSecond() {
        return startContentPositionSecond;
    }

    @Override
    public VideoAdPlayer getVideoAdPlayer() {
        return videoAdPlayer;
    }

    public boolean isAdAvailable() {
        return adVideoPlayController != null && adVideoPlayController.isAvailable();
    }

    @Override
    public boolean isAllAdCompleted() {
        return isAllAdComplete;
    }

    @Override
    public void pause() {
        playerImpl.pauseMedia();
    }

    @Override
    public void play() {
        playerImpl.resumeMedia();
    }

    @Override
    public void saveContentPositionSecond(long positionSecond) {
        // Overrides the snapshot position, so the next content restart after an ad begins here.
        contentSaveState.pendingPlayPositionSecond = positionSecond;
    }

    @Override
    public void seekBySecond(long positionSecond) {
        playerImpl.seekToCurrentSecond(positionSecond);
    }

}
