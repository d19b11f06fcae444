/*
 * Runs IMA ad playback alongside a main content player. The constructor builds an ad display
 * container from the main controller's UI container and video ad player, registers its overlay
 * views as friendly obstructions and creates one AdsLoader. triggerStartTagRequest sends an ad
 * request tagged with a fresh request context, and AdsLoadedListener keeps only the AdsManager
 * whose context matches, wires listeners onto it, builds an AdPlaybackState from its cue points
 * and may call startProcess to init it. ComponentListener then starts each loaded ad and pauses or
 * resumes content when IMA asks. release tears all of this down and sets a flag that the listeners
 * check before acting.
 */
package com.zentevia.asiaplayplayerkit.ima;

import android.content.Context;

import com.zentevia.asiaplayplayerkit.log.PlayerLogger;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.FriendlyObstruction;
import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.ui.AdOverlayInfo;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

/**
 * Keeps one AdsLoader for its whole life, while the AdsManager is destroyed and replaced on each
 * new request.
 */
class AdVideoPlayController {

    /**
     * Set by release; AdsLoadedListener.onAdError and ComponentListener.onAdEvent return early
     * when it is true, so late callbacks change no playback.
     */
    private boolean isReleased = false;

    /**
     * Listens to events from the IMA {@link AdsLoader}.
     */
    public class AdsLoadedListener implements AdsLoader.AdsLoadedListener, AdErrorEvent.AdErrorListener {

        /**
         * Only the enclosing controller creates this, so the instance it registers on the
         * AdsLoader is the same one release removes.
         */
        private AdsLoadedListener() {
        }

        /**
         * A failed ad request resumes content so playback is not left paused, then reports the
         * error to the tags-ready listener if one was given.
         */
        @Override
        public void onAdError(AdErrorEvent adErrorEvent) {
            if (isReleased) {
                return;
            }
            IMAUtils.log("adsLoader Ad Error: " + adErrorEvent.getError());
            resumeContent();
            if (adTagsReadyListener != null) {
                adTagsReadyListener.onAdTagsLoadError(adErrorEvent);
            }
        }

        @Override
        public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
            AdsManager adsManager = adsManagerLoadedEvent.getAdsManager();

            // A response for an older request, or one that arrives after release cleared the
            // context, is destroyed instead of replacing the current manager; Util.areEqual also
            // counts two nulls as equal.
            if (!Util.areEqual(pendingUserRequestContext, adsManagerLoadedEvent.getUserRequestContext())) {
                if (adsManager != null) {
                    adsManager.destroy();
                }
            } else {

                // Clearing the context means a second callback for this same request no longer
                // matches and its manager is destroyed.
                pendingUserRequestContext = null;

                AdVideoPlayController.this.adsManager = adsManager;
                // The internal listener goes on first, then the optional extra listeners;
                // destroyAdsManager removes exactly this set.
                AdVideoPlayController.this.adsManager.addAdErrorListener(componentListener);
                AdVideoPlayController.this.adsManager.addAdEventListener(componentListener);
                if (extraAdEventListener != null) {
                    AdVideoPlayController.this.adsManager.addAdEventListener(extraAdEventListener);
                }
                if (extraAdErrorListener != null) {
                    AdVideoPlayController.this.adsManager.addAdErrorListener(extraAdErrorListener);
                }

                // Builds a log line that skips null entries; cue points 0, 15 and -1 log as "0.0,
                // 15.0, -1.0, ".
                List<Float> adCuePoints = AdVideoPlayController.this.adsManager.getAdCuePoints();
                StringBuilder adCueBuilder = new StringBuilder();
                if (adCuePoints != null) {
                    for (Float adCue : adCuePoints) {
                        if (adCue == null) {
                            continue;
                        }

                        adCueBuilder.append(adCue).append(", ");
                    }
                }

                IMAUtils.log("adsManager.getAdCuePoints " + adCueBuilder);

                // Replaces any earlier playback state, with ad group times derived from the cue
                // points by IMAUtils and adsId naming this ad set.
                AdVideoPlayController.this.adPlaybackState = new AdPlaybackState(
                        adsId, IMAUtils.getAdGroupTimesUsForCuePoints(adCuePoints));

                // When the request asked for it, the manager is initialized here, before listeners
                // hear that the tags are ready.
                if (isAutoInitializedWhenAdsManagerReady) {
                    startProcess();
                }

                // Listeners get the raw cue point list, which may be null.
                if (AdVideoPlayController.this.adTagsReadyListener != null) {
                    AdVideoPlayController.this.adTagsReadyListener.onAdTagsReady(adCuePoints);
                }
            }
        }

    }

    /**
     * Listens to ad events and ad errors from the IMA {@link AdsManager}.
     */
    public class ComponentListener implements AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {

        private ComponentListener() {
        }

        /**
         * Manager errors only resume content; they are not passed to the tags-ready listener, but
         * an extra error listener, if given, is registered on the manager and receives them
         * directly.
         */
        @Override
        public void onAdError(AdErrorEvent adErrorEvent) {
            log("Ad Error: " + adErrorEvent.getError());
            resumeContent();
        }

        @Override
        public void onAdEvent(AdEvent adEvent) {

            // AD_PROGRESS fires over and over during an ad, so it is kept out of the event log.
            if (adEvent.getType() != AdEvent.AdEventType.AD_PROGRESS) {
                log("AdEvent: " + adEvent.getType() + " " + adEvent.getAdData());
            }

            // Logging happens before this check, so events after release are still logged but
            // trigger no playback change.
            if (isReleased) {
                return;
            }

            switch (adEvent.getType()) {
                case LOADED:
                    // The ad dumps are built only when logging is on, sparing string work on each
                    // loaded ad.
                    if (PlayerLogger.isLoggingEnabled()) {
                        log(dumpAdToString(adEvent.getAd()).toString());
                        log("AdEvent: adsManager.start " + simpleDumpAdToString(adEvent.getAd()).toString() + " ");
                    }
                    // Each loaded ad is started here by calling start on the manager.
                    adsManager.start();
                    break;
                case CONTENT_PAUSE_REQUESTED:
                    // AdEventType.CONTENT_PAUSE_REQUESTED is fired immediately before a video
                    // ad is played.
                    pauseContent();
                    break;
                case CONTENT_RESUME_REQUESTED:
                    // AdEventType.CONTENT_RESUME_REQUESTED is fired when the ad is completed
                    // and you should start playing your content.
                    resumeContent();
                    break;
                case ALL_ADS_COMPLETED:
                    // The main controller hears that every ad finished before the local hook runs.
                    notifyAllAdComplete();
                    onHandleAllAdComplete();
                    break;

                // A failed ad break fetch must not leave content paused, so content resumes.
                case AD_BREAK_FETCH_ERROR:
                    log("Ad Fetch Error. Resuming content.");
                    resumeContent();
                    break;
                default:
            }

        }
    }

    // Factory class for creating SDK objects.
    private ImaSdkFactory sdkFactory;

    // The AdsLoader instance exposes the requestAds method.
    private final AdsLoader adsLoader;

    // AdsManager exposes methods to control ad playback and listen to ad events.
    private AdsManager adsManager;

    // Whether an ad is displayed.
    private boolean imaPausedContent;

    // The video player.
    public MainVideoPlayBackController mainVideoPlayBackController;

    // The container for the ad's UI.
    private AdDisplayContainer adDisplayContainer;

    // Listens to the ad events and errors.
    private ComponentListener componentListener;
    /**
     * Registered on the AdsLoader as both its loaded and its error listener; release removes it
     * from both.
     */
    private AdsLoadedListener adsLoadedListener;
    /**
     * Optional caller listeners added to each new AdsManager next to componentListener; either may
     * be null.
     */
    private AdEvent.AdEventListener extraAdEventListener;
    private AdErrorEvent.AdErrorListener extraAdErrorListener;

    /**
     * Optional; gets the cue points when a matching manager loads or the error when a request
     * fails.
     */
    private AdTagsReadyListener adTagsReadyListener;

    /**
     * Starts as NONE and is rebuilt from the cue points each time a matching AdsManager loads.
     */
    public AdPlaybackState adPlaybackState = AdPlaybackState.NONE;

    /**
     * Reads cue points from the current manager; with no manager the empty AdCuePointInfo reports
     * false.
     */
    public boolean hasPostRoll() {
        return getAdCuePointInfo().hasPostRollAdBreak();
    }

    /**
     * Callbacks for the loader stage, called from AdsLoadedListener.
     */
    public interface AdTagsReadyListener {

        void onAdTagsReady(List<Float> adCuePoints);

        void onAdTagsLoadError(AdErrorEvent event);
    }

    private long pendingContentPositionMs;
    /**
     * Set per request; decides whether onAdsManagerLoaded calls startProcess itself.
     */
    private boolean isAutoInitializedWhenAdsManagerReady;

    /**
     * Ad set identifier passed into each new AdPlaybackState.
     */
    private String adsId;
    /**
     * At least one of this and givenAdTagResponse must be set before triggerStartTagRequest, or
     * the request is skipped.
     */
    private String currentAdTagUrl;
    private String givenAdTagResponse;

    // Identifies the pending ads request.
    private Object pendingUserRequestContext;

    private long startPositionMs = -1L;
    private long contentDurationMs = C.TIME_UNSET;

    private boolean videoStarted;
    /**
     * When true, startProcess asks IMA to focus the skip button when one is available.
     */
    private boolean isTVDevice;

    /**
     * True from a matching manager load until the next request or release destroys it.
     */
    public boolean isAvailable() {
        return this.adsManager != null;
    }

    /**
     * The main controller must be non-null here, since its UI container, video ad player and
     * overlay list are read directly.
     */
    public AdVideoPlayController(Context context, String adsResponse, boolean isTVDevice,
                                 MainVideoPlayBackController videoPlayBackController,
                                 AdEvent.AdEventListener adEventListener,
                                 AdErrorEvent.AdErrorListener adErrorListener,
                                 AdTagsReadyListener tagsReadyListener) {
        this.isTVDevice = isTVDevice;
        this.extraAdEventListener = adEventListener;
        this.extraAdErrorListener = adErrorListener;
        this.componentListener = new ComponentListener();
        this.adsLoadedListener = new AdsLoadedListener();

        this.mainVideoPlayBackController = videoPlayBackController;
        this.sdkFactory = ImaSdkFactory.getInstance();

        // Create an AdsLoader.
        ImaSdkSettings imaSdkSettings = sdkFactory.createImaSdkSettings();

        imaSdkSettings.setLanguage(adsResponse);
        // IMA plays ad breaks on its own at their cue points, without a separate start call per
        // break.
        imaSdkSettings.setAutoPlayAdBreaks(true);

        this.adTagsReadyListener = tagsReadyListener;

        // Set up the ad display container. Use the same view group to render UI as the player.
        adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(
                this.mainVideoPlayBackController.getAdUiContainer(),
                this.mainVideoPlayBackController.getVideoAdPlayer());

        // Register the overlays as friendly obstructions.
        for (AdOverlayInfo adOverlayInfo : this.mainVideoPlayBackController.getAdOverlayInfos()) {
            // Each overlay is declared a friendly obstruction, with its purpose mapped to IMA's
            // enum and its reason kept, so it is not counted as covering the ad.
            FriendlyObstruction friendlyObstruction =
                    sdkFactory.createFriendlyObstruction(
                            adOverlayInfo.view,
                            getFriendlyObstructionPurpose(adOverlayInfo.purpose),
                            adOverlayInfo.reasonDetail);
            adDisplayContainer.registerFriendlyObstruction(friendlyObstruction);
        }

        // The loader is bound to this container once; every later request reuses it.
        adsLoader = sdkFactory.createAdsLoader(context, imaSdkSettings, adDisplayContainer);

        // Add listeners for when ads are loaded and for errors.
        adsLoader.addAdErrorListener(adsLoadedListener);
        adsLoader.addAdsLoadedListener(adsLoadedListener);
    }

    /**
     * Maps ExoPlayer overlay purposes to IMA's, e.g. PURPOSE_CONTROLS gives VIDEO_CONTROLS;
     * PURPOSE_OTHER and any unknown value give OTHER.
     */
    public static FriendlyObstructionPurpose getFriendlyObstructionPurpose(int purpose) {
        switch (purpose) {
            case AdOverlayInfo.PURPOSE_CONTROLS:
                return FriendlyObstructionPurpose.VIDEO_CONTROLS;
            case AdOverlayInfo.PURPOSE_CLOSE_AD:
                return FriendlyObstructionPurpose.CLOSE_AD;
            case AdOverlayInfo.PURPOSE_NOT_VISIBLE:
                return FriendlyObstructionPurpose.NOT_VISIBLE;
            case AdOverlayInfo.PURPOSE_OTHER:
            default:
                return FriendlyObstructionPurpose.OTHER;
        }
    }

    /**
     * Only stored; it takes effect on the next triggerStartTagRequest.
     */
    public void setCurrentAdTagUrl(String adTagUrl) {
        this.currentAdTagUrl = adTagUrl;
    }

    /**
     * Stored for the next request, where a non-null response is used instead of the URL.
     */
    public void setGivenAdTagResponse(String givenAdTagResponse) {
        this.givenAdTagResponse = givenAdTagResponse;
    }

    /**
     * Removes the same listeners onAdsManagerLoaded added, destroys the manager and clears the
     * field, so isAvailable turns false and the pause, resume and skip calls do nothing.
     */
    private void destroyAdsManager() {
        if (adsManager != null) {
            adsManager.removeAdErrorListener(componentListener);
            if (extraAdErrorListener != null) {
                adsManager.removeAdErrorListener(extraAdErrorListener);
            }
            adsManager.removeAdEventListener(componentListener);
            if (extraAdEventListener != null) {
                adsManager.removeAdEventListener(extraAdEventListener);
            }

            adsManager.destroy();
            adsManager = null;
        }
    }

    private static boolean hasMidrollAdGroups(AdPlaybackState adPlaybackState) {
        if (adPlaybackState.adGroupCount == 1) {
            long adGroupTimeUs = adPlaybackState.getAdGroup(0).timeUs;
            return adGroupTimeUs != 0 && adGroupTimeUs != C.TIME_END_OF_SOURCE;
        } else if (adPlaybackState.adGroupCount == 2) {
            // Two ad groups are only a preroll and a postroll when the first is at 0 and the second at the end.
            return (adPlaybackState.getAdGroup(0).timeUs != 0) || (adPlaybackState.getAdGroup(1).timeUs != C.TIME_END_OF_SOURCE);
        } else {
            return true;
        }
    }

    /**
     * Does nothing without a manager, so callers need not check isAvailable first.
     */
    public void pauseAdsManager() {
        if (adsManager != null) {
            adsManager.pause();
        }
    }

    public void resumeAdsManager() {
        if (this.adsManager != null) {
            adsManager.resume();
        }
    }

    /**
     * Forwards to the main controller; does nothing once release has cleared it.
     */
    public void notifyAllAdComplete() {
        if (this.mainVideoPlayBackController != null) {
            this.mainVideoPlayBackController.notifyAllAdComplete();
        }
    }

    /**
     * Sends one ad request whose result arrives later in AdsLoadedListener; with no tag URL or
     * response, or after release, it resumes content and returns so playback does not wait for
     * ads.
     */
    public void triggerStartTagRequest(String adsId, long playerPositionMs, long prebufferTime,
                                       boolean isAutoInitializedWhenAdsManagerReady) {

        if ((this.currentAdTagUrl == null && this.givenAdTagResponse == null)
                || this.mainVideoPlayBackController == null) {
            log("No VAST ad tag URL specified");
            this.resumeContent();
            return;
        }

        this.isAutoInitializedWhenAdsManagerReady = isAutoInitializedWhenAdsManagerReady;
        // The old manager is destroyed before the request goes out, so it stops before its
        // replacement loads.
        destroyAdsManager();

        this.adsId = adsId;
        // A fresh object per request; Object equality is identity, so only the response to this
        // exact request passes the check in onAdsManagerLoaded.
        this.pendingUserRequestContext = new Object();

        AdsRequest request = sdkFactory.createAdsRequest();

        // A supplied ad response wins over the URL when both are set.
        if (this.givenAdTagResponse != null) {
            request.setAdsResponse(this.givenAdTagResponse);
        } else {
            request.setAdTagUrl(this.currentAdTagUrl);
        }

        request.setUserRequestContext(this.pendingUserRequestContext);
        // IMA polls this provider for content progress to decide when midroll breaks are due.
        request.setContentProgressProvider(mainVideoPlayBackController.getContentProgressProvider());

        this.startPositionMs = playerPositionMs;
        this.contentDurationMs = prebufferTime;

        adsLoader.requestAds(request);
    }

    private AdsRenderingSettings setupAdsRendering(long playerPositionMs, long prebufferTime,
                                                   int loadVideoTimeout, boolean enableFocusSkipButton,
                                                   boolean insertBuiltAds) {

        AdsRenderingSettings adsRenderingSettings = sdkFactory.createAdsRenderingSettings();
        adsRenderingSettings.setEnablePreloading(false);

        if (loadVideoTimeout != C.TIME_UNSET) {
            adsRenderingSettings.setLoadVideoTimeout(loadVideoTimeout);
        }
        // enable focus skip button
        adsRenderingSettings.setFocusSkipButtonWhenAvailable(enableFocusSkipButton);

        // Set up the ad rendering settings to play ads.
        int adGroupIndex = adPlaybackState.getAdGroupIndexForPositionUs(Util.msToUs(playerPositionMs), Util.msToUs(prebufferTime));
        if (adGroupIndex != C.INDEX_UNSET) {

            boolean playAdWhenStartingAtAdGroup = adPlaybackState.getAdGroup(adGroupIndex).timeUs == Util.msToUs(playerPositionMs);

            if (insertBuiltAds || playAdWhenStartingAtAdGroup) {
                if (hasMidrollAdGroups(adPlaybackState)) {
                    mainVideoPlayBackController.saveContentPositionSecond(playerPositionMs / 1000);
                }
            } else {
                adGroupIndex++;
            }

            if (adGroupIndex > 0) {
                for (int i = 0; i < adGroupIndex; i++) {
                    // Update every ad group before the ad group at adGroupIndex
                    adPlaybackState = adPlaybackState.withSkippedAdGroup(i);
                }

                if (adGroupIndex == adPlaybackState.adGroupCount) {
                    return null;
                }

                long adGroupTimeUs = adPlaybackState.getAdGroup(adGroupIndex).timeUs;
                long previousAdGroupTimeUs = adPlaybackState.getAdGroup(adGroupIndex - 1).timeUs;
                // Play ads only after the previous ad group
                if (adGroupTimeUs == C.TIME_END_OF_SOURCE) {
                    adsRenderingSettings.setPlayAdsAfterTime((previousAdGroupTimeUs / 1000000.0d) + 1.0d);
                } else {
                    double midpointTimeUs = (previousAdGroupTimeUs + adGroupTimeUs) / 2.0d;
                    adsRenderingSettings.setPlayAdsAfterTime(midpointTimeUs / 1000000.0d);
                }
                return adsRenderingSettings;
            }
        }

        return adsRenderingSettings;
    }

    /**
     * Returns null when no manager is loaded.
     */
    public Ad getCurrentAd() {
        if (this.adsManager != null) {
            return this.adsManager.getCurrentAd();
        }
        return null;
    }

    /**
     * Does nothing when no manager is loaded.
     */
    public void skipAd() {
        if (this.adsManager != null) {
            this.adsManager.skip();
        }
    }

    public void focusSkipButton() {
        if (this.adsManager != null) {
            this.adsManager.focus();
        }
    }

    /**
     * Steps run in order: obstructions are unregistered, the pending context is cleared so a late
     * load response gets destroyed, the manager and loader are torn down, and last the main
     * controller is dropped so later pause or resume calls do nothing.
     */
    public void release() {
        // Make sure to remove all the friendly obstructions from the ad display container.
        if (adDisplayContainer != null) {
            adDisplayContainer.unregisterAllFriendlyObstructions();
        }

        pendingUserRequestContext = null;

        destroyAdsManager();
        adsManager = null;

        if (adsLoader != null) {
            adsLoader.removeAdsLoadedListener(adsLoadedListener);
            adsLoader.removeAdErrorListener(adsLoadedListener);
            // Listeners are removed before the loader is released; adsLoader is final, so this
            // controller cannot request ads again afterwards.
            adsLoader.release();
        }

        this.isReleased = true;
        this.imaPausedContent = false;

        this.mainVideoPlayBackController = null;
    }

    /**
     * Needs a loaded manager, since init is called on it directly; preloading is off and TV
     * devices get skip-button focus, and IMA then reports LOADED events, which ComponentListener
     * answers with start.
     */
    public void startProcess() {
        // Set up the ad rendering settings to play ads.
        AdsRenderingSettings renderingSettings =
                ImaSdkFactory.getInstance().createAdsRenderingSettings();

        renderingSettings.setEnablePreloading(false);

        if (isTVDevice) {
            renderingSettings.setFocusSkipButtonWhenAvailable(true);
        }

        this.adsManager.init(renderingSettings);
        this.videoStarted = true;
    }

    /**
     * Milliseconds become whole seconds by integer division, e.g. 90500 ms seeks to second 90.
     */
    public void seek(long positionMs) {
        if (mainVideoPlayBackController != null) {
            mainVideoPlayBackController.seekBySecond(positionMs / 1000);
        }
    }

    /**
     * Does nothing when no manager is loaded.
     */
    public void discardAdBreak() {
        if (adsManager != null) {
            adsManager.discardAdBreak();
        }
    }

    /**
     * Records that IMA paused the content, then asks the main controller to pause for the ad.
     */
    public void pauseContent() {
        imaPausedContent = true;
        if (this.mainVideoPlayBackController != null) {
            this.mainVideoPlayBackController.pauseContentForAdPlayback();
        }
    }

    /**
     * Called on ad completion and on each error path so content is not left paused.
     */
    public void resumeContent() {
        imaPausedContent = false;
        if (this.mainVideoPlayBackController != null) {
            this.mainVideoPlayBackController.resumeContentAfterAdPlayback();
        }
    }

    private static void log(String message) {
        IMAUtils.log(message);
    }

    /**
     * Builds a new AdCuePointInfo on each call; without a manager or cue points the result has no
     * preroll, midroll or postroll.
     */
    public AdCuePointInfo getAdCuePointInfo() {
        if (adsManager != null) {
            List<Float> cuePoints = adsManager.getAdCuePoints();
            if (cuePoints != null) {
                return new AdCuePointInfo(cuePoints);
            }
        }

        return new AdCuePointInfo();
    }

    /**
     * Multi-line dump used only when logging is on; a null ad gives an empty builder.
     */
    private StringBuilder dumpAdToString(Ad ad) {
        StringBuilder builder = new StringBuilder();

        if (ad == null) {
            return builder;
        }

        builder.append("============ AD ================").append("\n");
        builder.append("Title=").append(ad.getTitle()).append(", ").append("\n");
        builder.append("AdvertiserName=").append(ad.getAdvertiserName()).append(", ").append("\n");
        builder.append("Description=").append(ad.getDescription()).append(", ").append("\n");
        builder.append("AdSystem=").append(ad.getAdSystem()).append(", ").append("\n");
        builder.append("Duration=").append(ad.getDuration()).append(", ").append("\n");

        AdPodInfo podInfo = ad.getAdPodInfo();

        builder.append("pod index =").append(podInfo.getPodIndex()).append(", ").append("\n");
        builder.append("pod ad =").append(podInfo.getAdPosition()).append("/").append(podInfo.getTotalAds()).append(", ").append("\n");
        builder.append("pod timeOffset =").append(podInfo.getTimeOffset()).append(", ").append("\n");

        builder.append("============ AD ================").append("\n");
        return builder;
    }


    /**
     * One-line summary, e.g. pod 1, ad 2 of 3 gives "Ad AdBreak=1  ad=[2/3]".
     */
    private StringBuilder simpleDumpAdToString(Ad ad) {
        StringBuilder builder = new StringBuilder();

        if (ad == null) {
            return builder;
        }

        AdPodInfo podInfo = ad.getAdPodInfo();

        builder.append("Ad")
                .append(" AdBreak=")
                .append(podInfo.getPodIndex())
                .append("  ad=[")
                .append(podInfo.getAdPosition())
                .append("/").append(podInfo.getTotalAds())
                .append("]\n");

        return builder;
    }

    private void onHandleAllAdComplete() {

    }
}
