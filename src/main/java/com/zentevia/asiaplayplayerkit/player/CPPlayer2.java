/*
 * Runs one playback session on a CPExoPlayer. preparePlayerInfo picks a path: a trailer URL, an
 * offline file, or a media-info fetch on a background thread. It then loads content, with optional
 * warning/rating pre-roll cards and optional IMA ads. The anonymous CPExoplayerListener and the
 * PlayerIMAControl built here turn player and ad events into callbacks on the registered
 * CPPlayerStateBasePlayerListener list and into PlayerWatchable watch logs. Most state changes are
 * posted to the main looper, and a PlayerTimer2 tick keeps analytics and progress current. Content
 * starts only after both the first content READY and any pre-roll have finished.
 */
package com.zentevia.asiaplayplayerkit.player;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zentevia.asiaplayplayerkit.EnvironmentConfig;
import com.zentevia.asiaplayplayerkit.PlayRequest;
import com.zentevia.asiaplayplayerkit.PlayerMetadata;
import com.zentevia.asiaplayplayerkit.R;
import com.zentevia.asiaplayplayerkit.analytic.PlayerAnalytics;
import com.zentevia.asiaplayplayerkit.base.PlayerFactory;
import com.zentevia.asiaplayplayerkit.base.PlayingLimitationParameters;
import com.zentevia.asiaplayplayerkit.base.TrackPreferredParameters;
import com.zentevia.asiaplayplayerkit.error.PlayerErrorAnalyzer;
import com.zentevia.asiaplayplayerkit.error.PlayerErrorPair;
import com.zentevia.asiaplayplayerkit.exoplayer.CPExoPlayer;
import com.zentevia.asiaplayplayerkit.exoplayer.CPExoplayerListener;
import com.zentevia.asiaplayplayerkit.exoplayer.ExoplayerUtil;
import com.zentevia.asiaplayplayerkit.exoplayer.MappingTrackDetailInfo;
import com.zentevia.asiaplayplayerkit.exoplayer.MediaTag;
import com.zentevia.asiaplayplayerkit.exoplayer.TrackType;
import com.zentevia.asiaplayplayerkit.ima.AdCuePointInfo;
import com.zentevia.asiaplayplayerkit.ima.AdViewControl;
import com.zentevia.asiaplayplayerkit.ima.CPIMATrackListener;
import com.zentevia.asiaplayplayerkit.ima.ExoPlayerMainVideoPlayBackController;
import com.zentevia.asiaplayplayerkit.ima.IMAUtils;
import com.zentevia.asiaplayplayerkit.ima.PlayerIMAControl;
import com.zentevia.asiaplayplayerkit.listener.CPPlayerStateBasePlayerListener;
import com.zentevia.asiaplayplayerkit.log.PlayerLogger;
import com.zentevia.asiaplayplayerkit.model.MeasuredInfo;
import com.zentevia.asiaplayplayerkit.model.MediaProperties;
import com.zentevia.asiaplayplayerkit.model.MediaStreamingInfo;
import com.zentevia.asiaplayplayerkit.model.TrackFormatInfo;
import com.zentevia.asiaplayplayerkit.model.UserInfo;
import com.zentevia.asiaplayplayerkit.task.PreRollTaskWorker;
import com.zentevia.asiaplayplayerkit.type.MediaContentType;
import com.zentevia.asiaplayplayerkit.util.PlayerNetworkUtils;
import com.zentevia.asiaplayplayerkit.view.CPPlayerView;
import com.zentevia.asiaplayplayerkit.watchlog.PlayerTimeClock;
import com.zentevia.asiaplayplayerkit.watchlog.PlayerWatchable;
import com.zentevia.asiaplayplayerkit.watchlog.WatchAction;
import com.zentevia.streaming.core.PlayerDevice;
import com.zentevia.vcms.base.DeviceType;
import com.zentevia.vcms.base.OsType;
import com.zentevia.vcms.base.PlatformType;
import com.zentevia.vcms.base.VideoType;
import com.zentevia.vcms.core.VCMSResponseException;
import com.zentevia.vcms.corev3.VCMSHelperV3;
import com.zentevia.vcms.model.VideoInfo;
import com.zentevia.vcms.model3.CPMediaInfo;
import com.zentevia.vcms.model3.CardInfo;
import com.zentevia.vcms.model3.CoverCardInfo;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AdOverlayInfo;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * 主要的類別
 *
 */
public class CPPlayer2 implements CPPlayerable{


        //init or read from config or assign from methods
        public Context appContext;
        /**
         * Host view for video and for the warning-card image. It must be set through setPlayerView
         * before preparePlayerInfo so that initView can attach the card. release detaches the
         * player from it and drops the reference.
         */
        private PlayerView playerView;
        /**
         * Read only when PlayerFactory creates the player in initializeExoPlayerAndTimer, so
         * changing it later does not affect a player that already exists.
         */
        public boolean mUseDefaultControl;
        /**
         * Supplies the VCMS endpoint, territory, device model and platform type used by
         * obtainVCMSHelperV3 and playVideo. setEnvironConfiguration keeps the current value when
         * given null.
         */
        public EnvironmentConfig mEnvironmentConfig = EnvironmentConfig.obtain();

        /**
         * Created per session by initializeExoPlayerAndTimer and set to null by release. Nearly
         * every public method checks it for null and returns a default such as -1, false, null or
         * an empty list.
         */
        private CPExoPlayer player;
        /**
         * Created together with playerIMAControl in initializeAdModule, only when the session has
         * an ad tag URL or an ad response. releaseAdResource releases it and sets it to null.
         */
        public ExoPlayerMainVideoPlayBackController mainVideoPlayBackController;
        /**
         * Bridges the IMA flow back to this class: it swaps ad and content media on the player and
         * forwards ad events. stopInternal and releaseAdResource set it to null.
         */
        public PlayerIMAControl playerIMAControl;
        /**
         * Created lazily and kept across calls by obtainVCMSHelperV3.
         */
        private VCMSHelperV3 vcmsHelper;
        /**
         * Periodic tick source whose callback feeds processTimerTick. It is paused while the
         * player swaps between ad and content media, so that no tick reads a half-loaded item.
         */
        private PlayerTimer2 playerTimer;
        /**
         * Replaced with a fresh instance by every preparePlayerInfo. Watch logs and
         * getPlayerAnalytics hand out copies of it rather than this instance.
         */
        private PlayerAnalytics playerAnalytics;
        /**
         * Shows the warning and rating cards. While it exists, its isCompleted result gates the
         * first content play in processContentStartToPlay.
         */
        private PreRollTaskWorker preRollTaskWorker;
        /**
         * Receives ad errors, ad-tag load results and ad events forwarded by the PlayerIMAControl.
         * Both removeListener() and release clear it.
         */
        private CPIMATrackListener cpIMATrackListener;
        /**
         * Replaced per session. Its videoType drives isLiveStreaming, and for channels it also
         * holds the idle and terminate timeouts from the media info.
         */
        private MediaStreamingInfo mediaStreamingInfo;
        /**
         * Image view added over the player view for pre-roll cards and handed to
         * PreRollTaskWorker. It is removed when the pre-roll ends or on release.
         */
        private ImageView wardCardImageView;

        /**
         * Set only by release and never reset within this class. After release every guarded path
         * returns early, including initializeExoPlayerAndTimer, so an instance cannot start a new
         * session.
         */
        private boolean isReleased;
        /**
         * Kept so the ad flow can later start content through proceedContentMedia when content has
         * not yet become ready.
         */
        private CPMediaInfo currentMediaInfo;
        /**
         * A copy-on-write list: each callback loop walks a snapshot, so a listener may add or
         * remove listeners from inside a callback without disturbing the loop in progress.
         */
        private CopyOnWriteArrayList<CPPlayerStateBasePlayerListener> cpPlayerStateListenerList = new CopyOnWriteArrayList<>();
        /**
         * addPlayerWatchable skips null and duplicate entries. release clears the list.
         */
        public List<PlayerWatchable> mPlayerWatchableList = new ArrayList<>();


        //temp variables while playing
        private boolean contentFirstReadyDone;
        /**
         * Last non-negative content position in seconds, reported through onContentProgress. A
         * tick that reads a negative position leaves the previous value in place.
         */
        private int currentContentSec;
        /**
         * The content media that was loaded last. It is reused to restart content after an ad and
         * to classify player errors, and stopInternal clears it.
         */
        private MediaProperties contentMediaProperties;
        /**
         * Holds the bitrate cap that startContentWithSecondInternal applies again when content
         * resumes after an ad.
         */
        private PlayingLimitationParameters contentPlayingLimitationParameters;
        /**
         * Track preferences applied once, on the first content READY, by the task posted from
         * onReady.
         */
        private TrackPreferredParameters initialTrackPreferredParameters;
        /**
         * Makes sure the first frame is recorded in analytics once per content start.
         * preparePlayerInfo and stopInternal reset it.
         */
        private boolean firstContentFrameDone;
        /**
         * Set by proceedContentPlay. Once it is true, processContentReadyToPlay and
         * processContentStartToPlay do nothing, so listeners hear about ready and start only once
         * per content start.
         */
        private boolean isFirstContentPlayHappened;
        /**
         * Attached to every watch-log bundle under KEY_MEDIA_METADATA and filled from the media
         * info in startProcessMediaAndAdPlayByMediaInfo.
         */
        public PlayerMetadata.MediaResourceMetadata mediaResourceMetadata = new PlayerMetadata.MediaResourceMetadata();

        /**
         * Volatile because it is written on the caller's thread and read from the executor thread
         * in playVideo and from tasks on the main handler.
         */
        public volatile PlayRequest mPlayRequest;

        private static final String TAG = "CPPlayer2";
        /**
         * All deferred state transitions are posted here, so they run in order on the main thread.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        /**
         * Handles events from CPExoPlayer. Most handlers first ignore events after release or
         * without a player, then decide ad versus content by looking at the current item's
         * MediaTag.
         */
        private CPExoplayerListener mMainPlayerListener = new CPExoplayerListener() {
            @Override
            public void onReady() {
                // Drops late events that arrive after release, or before a player exists.
                if(isReleased) return;
                if(player==null) return;
                PlayerLogger.d(TAG, "STATE_READY");
                // Listeners hear the combined playback state before the ad- or content-specific
                // handling below.
                processToNotifyPlayBackAndPlayState();
                MediaTag currentMediaTag = player.getCurrentMediaTag();
                boolean isAd = currentMediaTag!=null && currentMediaTag.isAd();
                if(isAd){
                    if(playerIMAControl!=null) {
                        Ad ad = currentMediaTag.getAd();
                        // Listeners get onAdReadyToStartPlay only when the IMA control reports
                        // that this ready event counts as an ad load-ready event.
                        if (playerIMAControl.notifyAdLoadReadyEvent()) {
                            for (CPPlayerStateBasePlayerListener playerStateListener : cpPlayerStateListenerList) {
                                playerStateListener.onAdReadyToStartPlay(ad);
                            }
                        }
                    }
                } else {
                    // Runs once per content start: stopInternal and preparePlayerInfo reset the
                    // flag, so a later READY is again treated as the first one.
                    if(!contentFirstReadyDone) {
                        PlayerLogger.d(TAG, "Ready and Start ToPlay ");
                        currentContentSec=0;
                        contentFirstReadyDone = true;

                        // These four tasks run in posting order on the main looper: apply the
                        // initial track preferences, announce ready, try to start play, then log
                        // START. The START watch log is therefore written after the preferences
                        // and the start decision have been applied.
                        mainHandler.post(() -> {
                            if(isReleased) return;
                            if(initialTrackPreferredParameters!=null){
                                if(initialTrackPreferredParameters.getPreferredAudioLanguage()!=null) {
                                    preferAudioLanguage(initialTrackPreferredParameters.getPreferredAudioLanguage());
                                }
                                // Disabling subtitles takes priority over a preferred subtitle
                                // language. With a language set, subtitles are first hidden and
                                // then the language is requested, and preferSubtitleLanguage
                                // applies it only if a matching track exists.
                                if(initialTrackPreferredParameters.isPreferredSubtitleDisabled()){
                                    showSubtitle(false);
                                } else if(initialTrackPreferredParameters.getPreferredTextLanguage()!=null) {
                                    showSubtitle(false);
                                    preferSubtitleLanguage(initialTrackPreferredParameters.getPreferredTextLanguage());
                                }
                            }
                        });
                        mainHandler.post(() -> processContentReadyToPlay());
                        mainHandler.post(() -> processContentStartToPlay());
                        mainHandler.post(() -> triggerWatchLog(mPlayRequest, playerAnalytics.getCurrentPlayPositionSecond(), 0, WatchAction.START));
                    } else {
                        // Later READY events matter only when returning from an ad: with IMA in
                        // the CONTENT_REQUEST state, content readiness is reported to IMA and
                        // listeners are told that content can continue.
                        if(playerIMAControl!=null
                            &&  playerIMAControl.getImaProcedureState()== PlayerIMAControl.ImaProcedureState.CONTENT_REQUEST){
                            playerIMAControl.reportContentReady();
                            for(CPPlayerStateBasePlayerListener playerStateListener: cpPlayerStateListenerList){
                                playerStateListener.onAdResumeContentReadyToContinuePlay();
                            }
                        }
                    }
                }
            }

            @Override
            public void onBuffering() {
                PlayerLogger.d(CPPlayer2.TAG, "STATE_BUFFERING");
                if(isReleased) return;
                if(player==null) return;
                processToNotifyPlayBackAndPlayState();
                boolean isPlayingAd = isPlayingAd();
                if(isPlayingAd){
                    if(playerIMAControl!=null) {
                        playerIMAControl.notifyAdBufferingEvent();
                    }
                }
            }

            @Override
            public void onIdle() {
                PlayerLogger.d(CPPlayer2.TAG, "STATE_IDLE");
                if(isReleased) return;
                if(player==null) return;
                processToNotifyPlayBackAndPlayState();
                boolean isPlayingAd = isPlayingAd();
                if(isPlayingAd){
                    if(playerIMAControl!=null) {
                        playerIMAControl.notifyAdIdleEvent();
                    }
                }
            }

            @Override
            public void onEnded() {
                PlayerLogger.d(CPPlayer2.TAG, "onEnded");
                if(isReleased) return;
                if(player==null) return;
                processToNotifyPlayBackAndPlayState();
                MediaTag currentMediaTag = player.getCurrentMediaTag();
                boolean isAd = currentMediaTag!=null && currentMediaTag.isAd();
                // Content end tells IMA that content is complete, notifies listeners, then
                // releases the whole instance. Nothing can play on this instance afterwards.
                if(!isAd){
                    if(playerIMAControl!=null) {
                        playerIMAControl.notifyContentComplete();
                    }
                    onContentCompleted();
                    release();
                } else {
                    // An ad ending only notifies IMA and listeners. Bringing content back is left
                    // to the ad flow through startContentWithSecondInternal.
                    if(playerIMAControl!=null) {
                        playerIMAControl.notifyAdEndEvent();
                    }
                    Ad ad = currentMediaTag.getAd();
                    for(CPPlayerStateBasePlayerListener playerStateListener : cpPlayerStateListenerList){
                        playerStateListener.onAdEnd(ad);
                    }
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                PlayerLogger.d(CPPlayer2.TAG, "onIsPlayingChanged "+ isPlaying);
                // Routes to the ad or content listener callback based on whether the current item
                // is an ad.
                if(player==null) return;
                if(isReleased) return;
                boolean isAd = isPlayingAd();
                if(isAd){
                    processOnAdIsPlayingChanged(isPlaying);
                } else {
                    processOnContentIsPlayingChanged(isPlaying);
                }
            }

            @Override
            public void onPlayWhenReady(boolean playWhenReady, int reason) {
                // Calls the interface's default implementation before the checks below.
                CPExoplayerListener.super.onPlayWhenReady(playWhenReady, reason);
                if(player==null) return;
                if(isReleased) return;

                PlayerLogger.d(CPPlayer2.TAG, "onPlayWhenReady "+ playWhenReady);
                processToNotifyPlayBackAndPlayState();
                boolean isAd = isPlayingAd();
                // For ads, resume and pause are forwarded to IMA. Only a pause also notifies
                // listeners, passing the ad taken from the current media item.
                if(isAd){
                    if(playerIMAControl!=null) {
                        if (playWhenReady) {
                            playerIMAControl.notifyAdResume();
                        } else {
                            playerIMAControl.notifyAdPauseEvent();
                            for(CPPlayerStateBasePlayerListener playerStateListener: cpPlayerStateListenerList){
                                playerStateListener.onAdPause(playerIMAControl.getAdFromCurrentMediaItem());
                            }
                        }
                    }
                } else {
                    processOnPlayWhenReadyChanged(playWhenReady, reason);
                }
            }

            @Override
            public void onPlaybackParametersChanged(float speed) {
                PlayerLogger.d(CPPlayer2.TAG, "onPlaybackParametersChanged "+speed );
                // Speed changes are reported only for content, so the forced speed 1 while an ad
                // loads does not reach content listeners.
                if(!isPlayingAd()){
                    for(CPPlayerStateBasePlayerListener playerStateListener: cpPlayerStateListenerList){
                        playerStateListener.onContentPlaybackParametersChanged(speed);
                    }
                }
            }

            @Override
            public void onTimelineChanged() {
                // Timeline changes are only checked against the guards and cause no further work.
                if(isReleased) return;
                if(player==null) return;
            }

            @Override
            public void onTracksInfoChanged() {
                PlayerLogger.d(CPPlayer2.TAG, "onTracksInfoChanged");
                // Track changes are reported only for content, so listeners building track menus
                // ignore ad media.
                if(!isPlayingAd()){
                    for(CPPlayerStateBasePlayerListener playerStateListener: cpPlayerStateListenerList){
                        playerStateListener.onContentTracksInfoChanged();
                    }
                }
            }

            @Override
            public void onRenderedFirstFrame() {
                if(isReleased) return;
                if(player==null) return;
                // First-frame analytics count content frames only. Ads are skipped.
                if(!isPlayingAd()){
                    PlayerLogger.d(CPPlayer2.TAG, "onRenderedFirstFrame ");
                    processOnRenderFirstFrame();
                }
            }

            @Override
            public void onDroppedFrames(int count, long elapsedMs) {
                PlayerLogger.d(CPPlayer2.TAG, "onDroppedFrames "+ count +" " + elapsedMs);
            }

            @Override
            public void onUnsupportedDrm(Throwable throwable){
                if(isReleased) return;
                if(player==null) return;
                // An unsupported DRM during an ad becomes an IMA ad error. During content it
                // becomes the fixed code rendering-drm-0001 sent to listeners.
                boolean isPlayingAd = isPlayingAd();
                if(isPlayingAd){
                    if(playerIMAControl!=null) {
                        playerIMAControl.notifyAdErrorEvent(throwable);
                    }
                } else {
                    processUnSupportDrm(throwable);
                }
            }

            @Override
            public void onPlayerError(String sender, String message, Throwable throwable) {
                Log.e(CPPlayer2.TAG, "onPlayerError : "+ throwable.getMessage(), throwable);
                if(isReleased) return;
                if(player==null) return;
                // Classification uses contentMediaProperties, so it reflects the content that was
                // loaded last, even when the failing item is an ad.
                PlayerErrorPair pair = PlayerUtil.analyzeCPExoplayerError(contentMediaProperties, throwable);
                String errorCode = pair.code;
                String errorMessage = pair.message;
                ExoPlaybackException exoPlaybackException = null;
                // Only an ExoPlaybackException is passed on to the watch log. Any other throwable
                // gives null there.
                if(throwable instanceof ExoPlaybackException){
                    exoPlaybackException = (ExoPlaybackException) throwable;
                }

                MediaTag currentMediaTag = player.getCurrentMediaTag();
                boolean isCurrentMediaAd = currentMediaTag!=null && currentMediaTag.isAd();
                if(isCurrentMediaAd){
                    if(playerIMAControl!=null) {
                        playerIMAControl.notifyAdErrorEvent(throwable);
                    }
                } else {
                    PlayerLogger.v(TAG, "sendErrorLog " + errorCode);
                    PlayerLogger.v(TAG, "sendErrorLog " + errorMessage);
                    // Listeners get an error callback only when the analyzer produced a code. The
                    // watch log below is written in every content error case.
                    if(errorCode!=null) {
                        sendErrorEventToCallback(errorCode, errorMessage, throwable);
                    }
                    // The request is cloned and the analytics copied, so watchables get a snapshot
                    // taken at the moment of the error.
                    passPlayErrorToWatchLog(mPlayRequest.clone(), playerAnalytics.getTrackTickClockMillis(), playerAnalytics.getCurrentPlayPositionSecond(),playerAnalytics.copy(), errorCode, errorMessage, exoPlaybackException);
                }
            }


        };

        /**
         * Ignores null and watchables already in the list, so each watchable gets one call per log
         * event.
         */
        public void addPlayerWatchable(PlayerWatchable watchable){
            if(watchable!=null && !mPlayerWatchableList.contains(watchable)) {
                mPlayerWatchableList.add(watchable);
            }
        }

        @Override
        public void backwardBySecond(int second) {
            if(player!=null) {
                CPPlayer2 instance = (CPPlayer2) this;
                if(!isPlayingAd()) {
                    instance.triggerWatchLog(mPlayRequest, getCurrentPosition(), getTickClockMillis(), WatchAction.REWIND);
                }
                instance.player.seekToBySecond(((int)instance.player.getCurrentPositionSecond())-second);
            }
        }

        /**
         * Clears the bitmap, hides the view and removes it from the player view before dropping
         * the reference. A later call with no card only sets the field to null again.
         */
        public void clearWarningCardView(){
            if(wardCardImageView!=null){
                wardCardImageView.setImageBitmap(null);
                wardCardImageView.setVisibility(View.GONE);
                playerView.removeView(wardCardImageView);
            }
            wardCardImageView = null;
        }

        @Override
        public void forwardBySecond(int second) {
            if(player!=null) {
                CPPlayer2 instance = (CPPlayer2) this;
                if(!isPlayingAd()) {
                    instance.triggerWatchLog(mPlayRequest, getCurrentPosition(), getTickClockMillis(), WatchAction.FAST_FORWARD);
                }
                instance.player.seekToBySecond(((int)instance.player.getCurrentPositionSecond())+second);
            }
        }

        @Override
        public List<String> getAudioLanguageList() {
            List<String> audioLanguages = new ArrayList<>();
            List<TrackFormatInfo> formatInfos = getAudioTrackList();
            if(formatInfos!=null) {
                for (TrackFormatInfo info : formatInfos) {
                    if (ExoplayerUtil.isValidLanguageCode(info.language)) {
                        audioLanguages.add(ExoplayerUtil.unNormalizedToCommonLocaleString(info.language));
                    } else {
                        audioLanguages.add("und");
                    }
                }
            }
            return audioLanguages;
        }

        @Override
        public TrackFormatInfo getCurrentAudioTrack() {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                return instance.getCurrentAudioTrackFormat();
            }
            return null;
        }

        @Override
        public List<TrackFormatInfo> getAudioTrackList() {
            List<TrackFormatInfo> list = new ArrayList<>();
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                return instance.getAudioTrackList();
            }
            return list;
        }

        @Override
        public long getBufferedPosition() {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                return instance.getBufferedPosition();
            }
            return -1;
        }

        @Override
        public String getCurrentAudioLanguage() {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                TrackFormatInfo audioTrack = instance.getCurrentAudioTrackFormat();
                if (audioTrack != null) {
                    return ExoplayerUtil.isValidLanguageCode(audioTrack.language) ? ExoplayerUtil.unNormalizedToCommonLocaleString(audioTrack.language) : "und";
                }
            }
            return null;
        }

    @Override
    public List<TrackFormatInfo> getVideoTrackList(){
        // Returns a new empty list when no player exists.
        return player != null ? player.getVideoTrackList() : new ArrayList<>();
    }

        @Override
        public long getCurrentPosition() {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                return instance.getCurrentPositionSecond();
            }
            return -1;
        }

        @Override
        public String getCurrentSubtitleLanguage() {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null && instance.isSubtitleShown()) {
                        TrackFormatInfo subtitleTrack = instance.getCurrentTextTrackFormat();
                        if (subtitleTrack != null) {
                            return ExoplayerUtil.isValidLanguageCode(subtitleTrack.language) ? ExoplayerUtil.unNormalizedToCommonLocaleString(subtitleTrack.language) : "und";
                        }
            }
            return null;
        }

        @Override
        public TrackFormatInfo getCurrentSubtitleTrack() {
        CPExoPlayer player = (CPExoPlayer) this.player;
        if(player!=null) {
            return player.getCurrentTextTrackFormat();
        }
        return null;
        }

        @Override
        public TrackFormatInfo getCurrentVideoTrack() {
        CPExoPlayer player = (CPExoPlayer) this.player;
        if(player!=null) {
            return player.getCurrentVideoTrackFormat();
        }
        return null;
        }

        @Override
        public long getDuration() {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                return instance.getDurationSecond();
            }
            return -1;
        }

        @Override
        public MediaStreamingInfo getMediaStreamingInfo() {
            return mediaStreamingInfo!=null?new MediaStreamingInfo(mediaStreamingInfo):null;
        }

        @Override
        public PlayBackAndPlayState getPlayBackAndPlayState(){
            PlayBackAndPlayState playBackAndPlayState = PlayBackAndPlayState.NONE;
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null && !isReleased) {
                int playbackState = instance.getPlaybackState();
                if(playbackState== Player.STATE_IDLE){
                    playBackAndPlayState = PlayBackAndPlayState.IDLE;
                } else if(playbackState==Player.STATE_READY){
                    playBackAndPlayState = instance.getPlayWhenReady()? PlayBackAndPlayState.READY_PLAY: PlayBackAndPlayState.READY_PAUSE;
                } else if(playbackState==Player.STATE_BUFFERING){
                    playBackAndPlayState = PlayBackAndPlayState.BUFFERING;
                } else if(playbackState==Player.STATE_ENDED){
                    playBackAndPlayState = PlayBackAndPlayState.END;
                }
            }
            return playBackAndPlayState;
        }

        @Override
        public boolean getPlayWhenReady(){
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                return instance.getPlayWhenReady();
            }
            return false;
        }

        @Override
        public PlayerAnalytics getPlayerAnalytics() {
            return playerAnalytics!=null? new PlayerAnalytics(playerAnalytics): null;
        }

        @Override
        public float getSpeedRate() {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                return instance.getSpeedRate();
            }
            return 0;
        }

        @Override
        public List<String> getSubtitleLanguageList() {
            List<String> subtitleLanguages = new ArrayList<>(3);
            List<TrackFormatInfo> formatInfos = getSubtitleTrackList();
            if(formatInfos!=null) {
                for (TrackFormatInfo info : formatInfos) {
                    if (ExoplayerUtil.isValidLanguageCode(info.language)) {
                        subtitleLanguages.add(ExoplayerUtil.unNormalizedToCommonLocaleString(info.language));
                    } else {
                        subtitleLanguages.add("und");
                    }
                }
            }
            return subtitleLanguages;
        }

        @Override
        public List<TrackFormatInfo> getSubtitleTrackList() {
            List<TrackFormatInfo> list = new ArrayList<>();
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                return instance.getTextTrackList();
            }
            return list;
        }

        @Override
        public long getTotalBufferedDuration() {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                return instance.getTotalBufferedDuration();
            }
            return -1;
        }

        @Override
        public boolean hasSubtitles(){
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                return instance.hasSubtitles();
            }
            return false;
        }

        @Override
        public boolean isMediaAvailable() {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                return instance.isMediaItemAvailable();
            }
            return false;
        }

        @Override
        public boolean isLiveStreaming(){
            return mediaStreamingInfo!=null && mediaStreamingInfo.videoType==VideoType.CHANNEL;
        }

        @Override
        public boolean isPlaying() {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                return instance.isPlaying();
            }
            return false;
        }

        /**
         * Decides ad versus content from the current item's MediaTag alone, not from the IMA
         * procedure state. Without a player or tag it is false.
         */
        public boolean isPlayingAd(){
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                MediaTag mediaTag = instance.getCurrentMediaTag();
                if(mediaTag!=null){
                    return mediaTag.isAd();
                }
            }
            return false;
        }

        @Override
        public boolean isZoomInEnabled() {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                return instance.getResizeMode()== AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
            }
            return false;
        }

        @Override
        public List<String> obtainPlayListDescriptions(){
            List<String> list = new ArrayList<>();
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance==null) {
                return list;
            }
            Map<TrackType, List<MappingTrackDetailInfo>> playListInfoMap = instance.getMPDDetailInfoMap();
            if(playListInfoMap==null) {
                return list;
            }
            for(TrackType trackType : playListInfoMap.keySet()) {
                List<MappingTrackDetailInfo> mappingTrackDetailInfoList = playListInfoMap.get(trackType);
                for (MappingTrackDetailInfo mappingTrackDetailInfo : mappingTrackDetailInfoList) {
                    StringBuilder description = new StringBuilder();

                    // "[X]" marks the selected track and "[ ] " the others.
                    if(mappingTrackDetailInfo.isSelected){
                        description.append("[X] ");
                    } else {
                        description.append("[ ] ");
                    }
                    description.append("id=").append(mappingTrackDetailInfo.format.id).append(", ");
                    if(trackType==TrackType.VIDEO_TYPE){
                        description.append("Video: ");
                        description.append("bitrate=").append(mappingTrackDetailInfo.format.bitrate).append(", ");
                        description.append("codec=").append(mappingTrackDetailInfo.format.codecs).append(", ");
                        description.append("res=").append(mappingTrackDetailInfo.format.height).append("p, ");
                    } else if(trackType==TrackType.AUDIO_TYPE){
                        description.append("Audio: ");
                        description.append("codec=").append(mappingTrackDetailInfo.format.codecs).append(", ");
                        description.append("channels=").append(mappingTrackDetailInfo.format.channelCount).append(", ");
                        description.append("language=").append(mappingTrackDetailInfo.format.language).append(", ");

                    } else if(trackType==TrackType.SUBTITLE_TYPE) {
                        description.append("SUBTITLE: ");
                        description.append("codec=").append(mappingTrackDetailInfo.format.codecs).append(", ");
                        description.append("language=").append(mappingTrackDetailInfo.format.language).append(", ");
                    }
                    // Appended for every track type, including types that get no type-specific
                    // fields above.
                    description.append(" Supported=").append(ExoplayerUtil.getFormatSupportString(mappingTrackDetailInfo.trackCapability));
                    list.add(description.toString());
                }

            }

            return list;
        }

        /**
         * Creates the helper once, with the endpoint and territory from the config at that moment.
         * A later setEnvironConfiguration does not reconfigure it. Logging is switched on at each
         * call while PlayerLogger logging is enabled.
         */
        public VCMSHelperV3 obtainVCMSHelperV3() {
            if (vcmsHelper == null) {
                vcmsHelper = new VCMSHelperV3();
                vcmsHelper.setupHostAndTerritory(mEnvironmentConfig.vcmsEnvironmentEndPoint, mEnvironmentConfig.environmentTerritory);
            }
            if (PlayerLogger.isLoggingEnabled()) {
                vcmsHelper.enableLog();
            }
            return vcmsHelper;
        }

        public void passInitToWatchLog(PlayRequest clonePlayRequest){
            // Skipped after release. Each watchable receives its own clone of the request.
            if(isReleased) return;
            if(mPlayerWatchableList!=null) {
                for (PlayerWatchable watchable : mPlayerWatchableList) {
                    watchable.onPlayRequestReceived(clonePlayRequest.clone());
                }
            }
        }

        /**
         * Each watchable gets a fresh Bundle: the request metadata plus mediaResourceMetadata, and
         * its own analytics copy.
         */
        public void passMediaInfoErrorToWatchLog(PlayRequest clonePlayRequest, long tickClockMills,long tickSecond,PlayerAnalytics clonePlayerAnalytics, String errorCode, String errorMessage, VCMSResponseException e) {
            for (PlayerWatchable watchable : mPlayerWatchableList) {
                Bundle metaData = new Bundle();
                if(clonePlayRequest.metaData!=null){
                    metaData.putAll(clonePlayRequest.metaData);
                }
                metaData.putParcelable("KEY_MEDIA_METADATA", mediaResourceMetadata);
                PlayerTimeClock playerTimeClock = new PlayerTimeClock(tickSecond, tickClockMills);
                watchable.onMediaInfoError(clonePlayRequest.clone(), playerTimeClock, clonePlayerAnalytics!=null?clonePlayerAnalytics.copy(): null, metaData, errorCode, errorMessage, e);
            }
        }

        /**
         * Same bundle building as passMediaInfoErrorToWatchLog, but reports a playback error
         * carrying the ExoPlaybackException, which may be null.
         */
        public void passPlayErrorToWatchLog(PlayRequest clonePlayRequest, long tickClockMills,long tickSecond,PlayerAnalytics clonePlayerAnalytics, String errorCode, String errorMessage,ExoPlaybackException e) {
            for (PlayerWatchable watchable : mPlayerWatchableList) {
                Bundle metaData = new Bundle();
                if(clonePlayRequest.metaData!=null){
                    metaData.putAll(clonePlayRequest.metaData);
                }
                PlayerTimeClock playerTimeClock = new PlayerTimeClock(tickSecond, tickClockMills);
                metaData.putParcelable("KEY_MEDIA_METADATA", mediaResourceMetadata);
                watchable.onPlayError(clonePlayRequest.clone(), playerTimeClock, clonePlayerAnalytics!=null?clonePlayerAnalytics.copy(): null, metaData, errorCode, errorMessage, e);
            }
        }

        /**
         * Returns -1 when no timer has been set up yet.
         */
        private long getTickClockMillis(){
            if(playerTimer!=null){
                return playerTimer.getTickClockMillis();
            }
            return -1;
        }

        /**
         * Logs only while a player exists, so actions before player creation or after release
         * produce no watch log. The analytics argument must not be null, because copy() is called
         * on it for each watchable.
         */
        public void passWatchLog(PlayRequest clonePlayRequest, long tickSecond,PlayerAnalytics clonePlayerAnalytics,long tickClockMills, WatchAction watchAction) {
            if(player!=null) {
                for (PlayerWatchable watchable : mPlayerWatchableList) {
                    Bundle metaData = new Bundle();
                    if(clonePlayRequest.metaData!=null){
                        metaData.putAll(clonePlayRequest.metaData);
                    }
                    metaData.putParcelable("KEY_MEDIA_METADATA", mediaResourceMetadata);
                    PlayerTimeClock playerTimeClock = new PlayerTimeClock(tickSecond, tickClockMills);
                    watchable.onPlayerWatchLog(watchAction, clonePlayRequest.clone(), playerTimeClock, clonePlayerAnalytics.copy(), metaData);
                }
            }
        }

    @Override
    public void removeListener(CPPlayerStateBasePlayerListener playerStateListener) {
        // A null listener is ignored.
        if(playerStateListener!=null){
            cpPlayerStateListenerList.remove(playerStateListener);
        }
    }

    @Override
    public void addListener(CPPlayerStateBasePlayerListener playerStateListener){
        cpPlayerStateListenerList.add(playerStateListener);
    }

        @Override
        public void removeListener(){
            cpPlayerStateListenerList.clear();
            cpIMATrackListener = null;
        }

        @Override
        public void resetAudioTrack() {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                instance.resetAudioTrack();
            }
        }

        @Override
        public void resetSubtitleTrack() {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                instance.resetTextTrack();
            }
        }

        @Override
        public void resetVideoTrack() {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                instance.resetVideoTrack();
            }
        }

        @Override
        public void seekToCurrentSecond(int second) {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                if(!isPlayingAd()) {
                    if (second > instance.getCurrentPositionSecond()) {
                        triggerWatchLog(mPlayRequest, getCurrentPosition(), getTickClockMillis(), WatchAction.FAST_FORWARD);
                    } else if (second < instance.getCurrentPositionSecond()) {
                        triggerWatchLog(mPlayRequest, getCurrentPosition(), getTickClockMillis(), WatchAction.REWIND);
                    }
                }
                instance.seekToBySecond(second);
            }
        }

        /**
         * Logs the error and notifies listeners through processPlayerError. The list field is
         * created at construction, so the null check always passes.
         */
        public void sendErrorEventToCallback(String errorCode, String errorMessage, Throwable throwable){
            PlayerLogger.e(TAG, "sendErrorEventToCallback "+ errorCode, throwable);
            if(cpPlayerStateListenerList !=null){
                processPlayerError(errorCode, errorMessage, throwable);

            }
        }

        @Override
        public void setAudioTrack(String trackId) {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                if (trackId == null) {
                    instance.resetAudioTrack();
                } else {
                    instance.setTrackByTrackId(TrackType.AUDIO_TYPE, ImmutableList.of(trackId));
                }
            }
        }

        @Override
        public void setAudioTrackByLanguage(String appInnerLang) {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                instance.setPreferAudioLanguage(appInnerLang);
                if(!isPlayingAd()) {
                    triggerWatchLog(mPlayRequest, getCurrentPosition(), getTickClockMillis(), WatchAction.CHANGE_AUDIO);
                }
            }
        }

    /**
     * Replaces any earlier IMA track listener. removeListener() and release clear it.
     */
    public void setCpIMATrackListener(CPIMATrackListener cpIMATrackListener) {
        this.cpIMATrackListener = cpIMATrackListener;
    }

        @Override
        public void setResizeToFit() {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                instance.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            }
        }

        @Override
        public void setResizeToZoom() {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                instance.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            }
        }

        @Override
        public void setSpeedRate(float rate) {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                instance.setSpeedRate(rate);
            }
            if(!isPlayingAd()) {
                triggerWatchLog(mPlayRequest, getCurrentPosition(), getTickClockMillis(), WatchAction.REQUEST_PLAY_SPEED_CHANGE);
            }
        }

        @Override
        public void setSubtitleTrackByLanguage(String appInnerLang) {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                instance.setPreferSubtitleLanguage(appInnerLang);
                if(!isPlayingAd()) {
                    triggerWatchLog(mPlayRequest, getCurrentPosition(), getTickClockMillis(), WatchAction.CHANGE_SUBTITLE);
                }
            }
        }

        @Override
        public void setTrackByTrackId(TrackType trackType, String trackId) {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                instance.setTrackByTrackId(trackType, ImmutableList.of(trackId));
            }
        }

        @Override
        public void setVideoTrack(String trackId) {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                if (trackId == null) {
                    instance.resetVideoTrack();
                } else {
                    instance.setTrackByTrackId(TrackType.VIDEO_TYPE, ImmutableList.of(trackId));
                }
            }
        }

        @Override
        public void showSubtitle(boolean enable) {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                instance.showSubtitle(enable);
                if(!isPlayingAd()) {
                    triggerWatchLog(mPlayRequest, getCurrentPosition(), getTickClockMillis(), WatchAction.CHANGE_SUBTITLE);
                }
            }
        }

        @Deprecated
        @Override
        public void showSubtitle(int subtitleMode) {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                instance.showSubtitle(subtitleMode == 0);
                if(!isPlayingAd()) {
                    triggerWatchLog(mPlayRequest, getCurrentPosition(), getTickClockMillis(), WatchAction.CHANGE_SUBTITLE);
                }
            }
        }

        @Override
        public void play() {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                instance.play();
            }
        }

        @Override
        public void pause() {
            CPExoPlayer instance = (CPExoPlayer) this.player;
            if(instance!=null) {
                instance.pause();
                if(!isPlayingAd()) {
                    triggerWatchLog(mPlayRequest, getCurrentPosition(), getTickClockMillis(), WatchAction.PAUSE);
                }
            }
        }

        @Override
        public void preparePlayerInfo(Context appContext, PlayRequest playRequest, UserInfo userInfo) {
            this.mPlayRequest = playRequest;

            this.contentFirstReadyDone = false;
            this.isFirstContentPlayHappened = false;
            this.firstContentFrameDone = false;
            this.currentContentSec = 0;

            this.appContext = appContext.getApplicationContext();
            playerAnalytics = new PlayerAnalytics();
            playerAnalytics.startRecord();
            mediaStreamingInfo = new MediaStreamingInfo();
            if(playerView!=null) {
                initView(appContext, playerView);
            }

            mainHandler.post(()->{
                passInitToWatchLog(playRequest);
            });
            preparePlayByVideoType(appContext, playRequest, mEnvironmentConfig);
        }

    @Override
    public void preparePlayerInfoAndPlay(Context appContext, PlayRequest playRequest, UserInfo userInfo) {
        preparePlayerInfo( appContext,  playRequest,  userInfo);
    }

        /**
         * Keeps the view and adds a new warning-card container to it. preparePlayerInfo calls this
         * only when a view is already set.
         */
        private void initView(Context appContext, PlayerView playerView) {
            this.playerView = playerView;
            wardCardImageView = PlayerUtil.createWarningCardContainer(appContext);
            this.playerView.addView(wardCardImageView);
        }

        /**
         * Notifies onContentReadyToPlay unless first content play has already happened, so once
         * play has started, later ready events do not repeat it.
         */
        public void processContentReadyToPlay() {
            if(isReleased) {
                return;
            }
            if(!isFirstContentPlayHappened) {
                PlayerLogger.d(TAG, "processReadyToPlay");
                for (CPPlayerStateBasePlayerListener cpPlayerBasePlayerListener : cpPlayerStateListenerList) {
                    cpPlayerBasePlayerListener.onContentReadyToPlay();
                }
            }
        }

        @Override
        public void release() {
            if(preRollTaskWorker!=null) {
                preRollTaskWorker.release();
            }
            if(playerTimer!=null) {
                playerTimer.destroy();
            }

            // Stopped before the ad module is cleaned and before the player's listeners are
            // removed.
            if(player!=null) {
                player.stop();
            }
            releaseAdResource();

            if(player!=null) {
                player.clearListeners();
                player.release();
            }
            if(wardCardImageView!=null){
                clearWarningCardView();
                wardCardImageView = null;
            }
            if(playerView!=null) {
                playerView.setPlayer(null);
                playerView = null;
            }
            cpPlayerStateListenerList.clear();
            this.isReleased = true;
            this.player = null;
            mPlayerWatchableList.clear();
            cpIMATrackListener = null;
        }

        /**
         * Collects the VCMS failure details; with e null they stay at -1 and empty strings.
         * Listeners get the analyzer's code and message, or UNKNOWN/UNKNOWN when the analyzer
         * returns null.
         */
        private void handleFailToGetMediaInfo(PlayRequest clonePlayRequest, String videoId, VCMSResponseException e) {
            int responseCode = -1;
            String message = "";
            String errorCode = "";
            String errorMessage = "";
            Throwable cause = null;
            if(e!=null) {
                responseCode = e.responseCode;
                message = e.message;
                errorCode = e.errorCode;
                errorMessage = e.errorMessage;
                cause = e.getCause();
            }
            if (PlayerLogger.isLoggingEnabled()) {
                PlayerLogger.v(TAG,
                        "obtain videoId={" + clonePlayRequest.videoId + "}by token {" + videoId + "}\n" +
                                "onInfoFailure responseCode= " + responseCode + " message: "+message+ " errorCode: "+ errorCode+ " errorMessage: "+errorMessage);
            }

            String code = "UNKNOWN";
            String message2 = "UNKNOWN";
            PlayerErrorPair pair = PlayerErrorAnalyzer.processMediaErrorToPlayerErrorPair(e);

            if (pair == null) {
                sendErrorEventToCallback("UNKNOWN","UNKNOWN",null);
            } else {
                sendErrorEventToCallback(pair.code, pair.message,null);
                code = pair.code;
                message2 = pair.message;
            }
            // The watch log prefers the exception's own message over the analyzer's. For example,
            // an exception with message "timeout" logs "timeout" even if the analyzer supplied a
            // different message.
            message2 = e!=null? e.message: message2;

            // The tick values are 0 because no player or timer exists yet on this path.
            passMediaInfoErrorToWatchLog(mPlayRequest.clone(), 0, 0,playerAnalytics, code, message2, e);
        }

        private void preparePlayByVideoType(Context appContext, PlayRequest playRequest, EnvironmentConfig environmentConfig) {
            // With a URL, a content type of 4 from Util.inferContentType goes to playTrailer, and
            // otherwise the offline flag selects playOffline. Without a URL, media info is fetched
            // through VCMS.
            int streamingType;
            if(playRequest.videoUrl!=null){
                Uri uri = Uri.parse(playRequest.videoUrl);
                streamingType = Util.inferContentType(uri, null);
                if(streamingType==4){
                    playTrailer(appContext, playRequest);
                } else if (playRequest.isOffline) {
                    playOffline(appContext, playRequest);
                }
            } else {
                playVideo(appContext, playRequest, environmentConfig);
            }
        }

        private void playOffline(Context appContext, PlayRequest playRequest) {

            VideoInfo videoInfo = new VideoInfo();
            videoInfo.resourcePath = playRequest.videoUrl;

            // Read before the post below, because the pre-roll decision at the end of this method
            // runs right away rather than inside the posted task.
            long startTimeSecond = playRequest.elapseSecond;
            byte[] offlineLicenseKeySetId = playRequest.keyId;
            // Uses the key set id carried in the request, and reads it from keyFilePath only when
            // none was given. A read failure is logged, and playback goes on with a null id.
            if(offlineLicenseKeySetId==null && playRequest.keyFilePath!=null) {
                try {
                    offlineLicenseKeySetId = DownloadOfflineLicenseHelper.readLicense(playRequest.keyFilePath);
                } catch (IOException e) {
                    PlayerLogger.e(TAG, "readLicense: "+playRequest.keyFilePath , e);
                }
            }

            final byte[] finalOfflineLicenseKeySetId = offlineLicenseKeySetId;
            // Player creation and content load run on the main looper. The pre-roll below is set
            // up in the calling thread's current turn, before this task can run.
            mainHandler.post(()->{
                initializeExoPlayerAndTimer(appContext);
                MediaProperties mediaProperties = PlayerUtil.generateMediaInfoByPlayerRequest(playRequest,null);
                mediaProperties.setOfflineLicenseKeySetId(finalOfflineLicenseKeySetId);
                if(mediaStreamingInfo!=null) {
                    mediaStreamingInfo.videoType = VideoType.VOD;
                }

                final TrackPreferredParameters.Builder trackPreferredParametersBuilder = new TrackPreferredParameters.Builder();
                if(mPlayRequest.preferredSubtitleDisabled) {
                    trackPreferredParametersBuilder.preferredSubtitleDisable();
                } else if(mPlayRequest.preferSubtitleLanguage !=null){
                    trackPreferredParametersBuilder.preferredTextLanguage(mPlayRequest.preferSubtitleLanguage);
                }
                if(mPlayRequest.preferAudioLanguage !=null){
                    trackPreferredParametersBuilder.preferredAudioLanguage(mPlayRequest.preferAudioLanguage);
                }

                TrackPreferredParameters trackPreferredParameters = trackPreferredParametersBuilder.build();
                // A non-negative elapseSecond is converted by secondToMs. A negative one becomes
                // -1, the default start. No bitrate limitation applies to offline playback.
                startLoadContentMedia(mediaProperties, playRequest.elapseSecond>=0? ExoplayerUtil.secondToMs(playRequest.elapseSecond) :-1,trackPreferredParameters, null);

            });
            // Cards are shown only when starting from second 0: two fixed 4-second timers, a
            // drawable resource id as the warning path, and the request's rating card path.
            if(startTimeSecond==0){
                runPreRoll(appContext, 4, Integer.toString(R.drawable.error_image), 4, playRequest.ratingCardPath);
            }
        }

        private void playTrailer(Context appContext, PlayRequest playRequest) {
            // Runs synchronously with no track preferences, start -1 and no limitation. Without a
            // pre-roll worker, content plays as soon as the first READY arrives.
            MediaProperties mediaProperties = PlayerUtil.generateMediaInfoByPlayerRequest(playRequest, null);
            initializeExoPlayerAndTimer(appContext);
            startLoadContentMedia(mediaProperties, -1, null, null);
        }

        private void playVideo(Context appContext, PlayRequest playRequest, EnvironmentConfig environmentConfig) {
            // The device model from the config is used unless it is null or empty, in which case
            // PlayerDevice supplies it.
            vcmsHelper = obtainVCMSHelperV3();
            long startTimeSecond =playRequest.elapseSecond;
            String vcmsDevice = environmentConfig.vcmdDeviceModel;
            if(vcmsDevice==null || vcmsDevice.length()==0) {
                vcmsDevice = PlayerDevice.getDeviceModel();
            }
            final String vcmsDevice1 = vcmsDevice;
            // The VCMS call blocks, so it runs on a new single-thread executor, and the result is
            // posted back to the main looper.
            Executors.newSingleThreadExecutor().execute(() -> {
                String authToken = playRequest.playOAuth;
                PlatformType platformType1 = environmentConfig.platformType;
                String videoId = playRequest.videoId;
                CPMediaInfo mediaInfo = playRequest.mediaInfo;
                String deviceModule = vcmsDevice1;
                VCMSResponseException vcmsResponseException = null;

                // A media info already in the request skips the network call. Otherwise a null
                // platform type defaults to MOBILE.
                if(mediaInfo==null) {
                    try {
                        mediaInfo = vcmsHelper.obtainVideoResource(authToken, videoId, platformType1 == null ? PlatformType.MOBILE: platformType1,
                        DeviceType.ANDROID, deviceModule, OsType.APP, Integer.toString(Build.VERSION.SDK_INT), "3.0");
                    } catch (VCMSResponseException exception) {
                        vcmsResponseException = exception;
                    }
                }


                final CPMediaInfo  finalMediaInfo = mediaInfo;
                final VCMSResponseException  finalVCMSResponseException = vcmsResponseException;
                // Checks isReleased first, so a response arriving after release starts nothing. A
                // null media info is always handled as a failure, with or without an exception.
                mainHandler.post(()-> {
                    if(isReleased) {
                        return;
                    }
                    final CPMediaInfo infoInUI = finalMediaInfo;
                    if (infoInUI != null) {
                      startProcessMediaAndAdPlayByMediaInfo(appContext, playRequest, startTimeSecond, infoInUI);
                    } else {
                        handleFailToGetMediaInfo(playRequest, authToken, finalVCMSResponseException);
                    }
                });
            });
        }

        /**
         * Applies the preference only if it matches one of the normalized track languages,
         * ignoring case. For example, "EN" against ["en", "zh"] matches and passes "EN" on as
         * given; "fr" returns false and changes nothing.
         */
        private boolean preferAudioLanguage(String preferred) {
            if(player==null || preferred ==null){
                return false;
            }
            List<String> audioLanguageList = getAudioLanguageList();
            for(String language: audioLanguageList){
                if(preferred.equalsIgnoreCase(language)){
                    player.setPreferAudioLanguage(preferred);
                    return true;
                }
            }

            return false;
        }

        /**
         * Same matching rule as preferAudioLanguage, against the normalized subtitle language
         * list.
         */
        private boolean preferSubtitleLanguage(String preferred) {
            if(player==null || preferred ==null){
                return false;
            }
            List<String> subtitleLanguageList = getSubtitleLanguageList();
            for(String language: subtitleLanguageList){
                if(preferred.equalsIgnoreCase(language)){
                        player.setPreferSubtitleLanguage(preferred);
                    return true;
                }
            }
            return false;
        }


        /**
         * Two posted tasks in order: the pre-roll decision first, so that a worker exists before
         * the content load can reach READY and call processContentStartToPlay.
         */
        private void proceedContentMedia(Context context, PlayRequest playRequest, long startTimeSecond, CPMediaInfo mediaInfo) {
            mainHandler.post(()->{
                if(isReleased) {
                    return;
                }
                int warningSecond = 0;
                int ratingSecond = 0;
                String warningUrl = null;
                String ratingUrl = null;

                CoverCardInfo cards = mediaInfo.cards;
                if (cards != null) {
                    CardInfo warning = cards.warning;
                    if (warning != null) {
                        warningSecond = warning.second;
                        warningUrl = warning.url;
                    }
                    CardInfo rating = cards.rating;
                    if (rating != null) {
                        ratingSecond = rating.second;
                        ratingUrl = rating.url;
                    }
                }

                // && binds tighter than ||, so either complete card pair is enough. For example,
                // start 0 with warning 5 s and a URL, and no rating, runs the pre-roll. A resume
                // at 120 s, or a CHANNEL video, never does.
                if(startTimeSecond<=0 && (warningSecond>0 && warningUrl!=null || ratingSecond>0 && ratingUrl!=null)
                        && mediaInfo.videoType!= VideoType.CHANNEL) {
                    runPreRoll(context, warningSecond, warningUrl, ratingSecond, ratingUrl);
                }

            });

            mainHandler.post(()->{
                if(isReleased) {
                    return;
                }
                startPlayByMediaInfo(context, playRequest, mediaInfo);
            });
        }


        /**
         * Any earlier worker is released first, so only the latest pre-roll can end the wait. The
         * worker draws into wardCardImageView and reports its end through the listener below.
         */
        public void runPreRoll(Context appContext, int warningSecond, String warningUrl, int ratingSecond, String ratingUrl) {
            if(preRollTaskWorker!=null) {
                preRollTaskWorker.release();
            }
            preRollTaskWorker = new PreRollTaskWorker(appContext, wardCardImageView);
            preRollTaskWorker.setWaringCardTimer(warningSecond);
            preRollTaskWorker.setRatingCardTimer(ratingSecond);
            preRollTaskWorker.setRatingCardPath(ratingUrl);
            preRollTaskWorker.setWarningCardPath(warningUrl);
            preRollTaskWorker.setListener(new PreRollTaskWorker.PrePollActionListener() {
                @Override
                public void onShowRatingCard(boolean show) {
                    PlayerLogger.d(TAG, "onShowRatingCard "+show);
                }

                @Override
                public void onShowWaringCard(boolean show) {
                    PlayerLogger.d(TAG, "onShowWaringCard "+show);
                }

                @Override
                public void onPrePollEnd(int end) {
                    PlayerLogger.d(TAG, "onPrePollEnd "+end);
                    // Posted so that clean-up and the start retry run on the main looper, after
                    // any ready tasks already queued there.
                    mainHandler.post(()->{
                        if(isReleased) {
                            return;
                        }
                        if(wardCardImageView!=null) {
                            clearWarningCardView();
                            wardCardImageView = null;
                        }
                        // Detached so that this worker cannot trigger the start path a second
                        // time.
                        if(preRollTaskWorker!=null) {
                            preRollTaskWorker.setListener(null);
                        }
                        PlayerLogger.d(TAG, "PrePollEnd trigger processStartToPlay");
                        processContentStartToPlay();
                    });
                }

                @Override
                public void onTicks(int tickSecond) {
                    PreRollTaskWorker.PrePollActionListener.super.onTicks(tickSecond);
                }
            });
            preRollTaskWorker.startLoad();
        }

        /**
         * Starts content only when both gates are open. If READY came first while the pre-roll is
         * still running, it logs and waits, and onPrePollEnd calls this again. If the pre-roll
         * ended first, the first-ready tasks in onReady call it again.
         */
        private void processContentStartToPlay() {
            if(player==null || isReleased){
                return;
            }
            PlayerLogger.d(TAG, "processStartToPlay");
            if(!isFirstContentPlayHappened) {
                boolean isPreRollDone = true;
                if(preRollTaskWorker!=null) {
                    isPreRollDone = preRollTaskWorker.isCompleted();
                }
                boolean readyDone = contentFirstReadyDone;
                if(isPreRollDone && readyDone){
                    proceedContentPlay();
                } else if (!isPreRollDone && readyDone){
                    PlayerLogger.d(TAG, "processStartToPlay but wait for pre roll");
                } else if (isPreRollDone ){
                    PlayerLogger.d(TAG, "processStartToPlay but content not ready");
                }

            }
        }

        /**
         * Marks first play as done before calling play, so a re-entrant call cannot start content
         * or notify listeners twice.
         */
        private void proceedContentPlay() {
            if(player==null || isReleased){
                return;
            }
            PlayerLogger.d(TAG, "proceedContentPlay "+mPlayRequest);
            isFirstContentPlayHappened = true;
            player.play();

            PlayerLogger.d(TAG, "process onStartToPlay");
            if(cpPlayerStateListenerList!=null) {
                for(CPPlayerStateBasePlayerListener playerStateListener: cpPlayerStateListenerList){
                    playerStateListener.onContentStartToPlay();
                }
            }
        }

        private void onContentCompleted() {
            PlayerLogger.d(TAG, "STATE_ENDED");
            processPlayComplete();
        }

        private void processPlayComplete() {
            for(CPPlayerStateBasePlayerListener playerStateListener: cpPlayerStateListenerList){
                playerStateListener.onContentCompleted();
            }
        }

        private void processOnPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            for(CPPlayerStateBasePlayerListener playerStateListener: cpPlayerStateListenerList){
                playerStateListener.onContentPlayWhenReadyChanged(playWhenReady, reason);
            }
        }
        /**
         * Reports the combined state to the ad callback, with the current ad, or to the content
         * callback, chosen by the current MediaTag.
         */
        private void processToNotifyPlayBackAndPlayState(){
            PlayBackAndPlayState playBackAndPlayState = getPlayBackAndPlayState();
            if(isPlayingAd()){
                for(CPPlayerStateBasePlayerListener playerStateListener: cpPlayerStateListenerList){
                    playerStateListener.onAdPlayBackAndPlayStateChanged(getAdFormCurrentMediaItem(), playBackAndPlayState);
                }
            } else {
                for(CPPlayerStateBasePlayerListener playerStateListener: cpPlayerStateListenerList){
                    playerStateListener.onContentPlayBackAndPlayStateChanged(playBackAndPlayState);
                }
            }
        }

        /**
         * Marks the first frame only once per content start.
         */
        private void processOnRenderFirstFrame() {
            if(playerAnalytics!=null) {
                if (!firstContentFrameDone) {
                    playerAnalytics.markFirstFrame();
                }
                firstContentFrameDone = true;
            }
        }

        /**
         * Called on each timer tick. It refreshes analytics, then reports progress only while the
         * player is playing a loaded item.
         */
        private void processTimerTick(long timeMs) {
            if(player==null || isReleased){
                return;
            }
            updatePlayerAnalytics(timeMs);

            PlayerLogger.v(TAG,"processTimerTick  playing=" + player.isPlaying() +" item available=" + player.isMediaItemAvailable());
            if(player.isPlaying() && player.isMediaItemAvailable()) {
                // Ad detection here goes through the IMA control, which is null when the session
                // has no ad module.
                boolean isAd = playerIMAControl!=null && playerIMAControl.isAd() ;
                PlayerLogger.v(TAG, "processTimerTick isAd=" + isAd);
                if(isAd){
                    if(playerIMAControl!=null) {
                        long second = playerIMAControl.getCurrentPositionSecond();
                        playerIMAControl.notifyAdProgress(second);
                        for (CPPlayerStateBasePlayerListener playerStateListener : cpPlayerStateListenerList) {
                            // isPlaying is re-checked for each listener, so a listener that pauses
                            // playback stops the callbacks to the listeners after it.
                            if(isPlaying()) {
                                playerStateListener.onAdProgress(player.getCurrentMediaTag().getAd(), (int) second);
                            }
                        }
                    }
                } else {
                    int second = (int) player.getCurrentPositionSecond();
                    if(second>=0) {
                        currentContentSec = second;
                    }
                    for (CPPlayerStateBasePlayerListener playerStateListener : cpPlayerStateListenerList) {
                        if(isPlaying()) {
                            playerStateListener.onContentProgress(currentContentSec);
                        }
                    }
                    // Logs PLAY_PER_SECOND with the tick time. It is skipped when no player gives
                    // a position (-1).
                    if(getCurrentPosition()!=-1){
                        triggerWatchLog(mPlayRequest, getCurrentPosition(), timeMs, WatchAction.PLAY_PER_SECOND);
                    }
                    if(PlayerLogger.isLoggingEnabled()) {
                        // Dumps analytics when the tick's whole second is a multiple of 60: timeMs
                        // 120500 gives 120 and logs, while 121000 does not.
                        if (((timeMs / 1000) % 60) == 0) {
                            String analyticsOfPlayer = PlayerUtil.tryToDumpPlayerAnalyticsToString(currentContentSec, playerAnalytics);
                            PlayerLogger.v(TAG, analyticsOfPlayer);
                        }
                    }
                }
            }
        }

        private void processUnSupportDrm(Throwable throwable) {
            for(CPPlayerStateBasePlayerListener playerStateListener: cpPlayerStateListenerList){
                // Content DRM failures always use this fixed code and message, without passing
                // through PlayerErrorAnalyzer.
                playerStateListener.onContentPlayerError("rendering-drm-0001", "drm session manager exceptions",throwable);
            }
        }

        private void processOnAdIsPlayingChanged(boolean isPlaying) {
            Ad ad = getAdFormCurrentMediaItem();
            for(CPPlayerStateBasePlayerListener playerStateListener: cpPlayerStateListenerList){
                playerStateListener.onAdIsPlayingChanged(ad, isPlaying);
            }
        }

        private void processOnContentIsPlayingChanged(boolean isPlaying) {
            for(CPPlayerStateBasePlayerListener playerStateListener: cpPlayerStateListenerList){
                playerStateListener.onContentIsPlayingChanged(isPlaying);
            }
        }

        private void processPlayerError(String errorCode, String errorMessage, Throwable throwable) {
            for(CPPlayerStateBasePlayerListener playerStateListener: cpPlayerStateListenerList){
                playerStateListener.onContentPlayerError(errorCode,errorMessage,throwable);
            }
        }

        /**
         * Copies the current tick, wall-clock time, position, video and audio format, languages,
         * bandwidth, speed, duration, buffer figures and live offset into the analytics. The
         * fields of a format are set only when that format exists.
         */
        public void updatePlayerAnalytics(long tickMills){
            try {
                if (player != null) {
                    playerAnalytics.setTrackTickClockMillis(tickMills);
                    playerAnalytics.setTrackTimeMillis(System.currentTimeMillis());
                    playerAnalytics.markCurrentPosition((int) getCurrentPosition());
                    TrackFormatInfo videoTrackFormat = player.getCurrentVideoTrackFormat();
                    if (videoTrackFormat != null) {

                        playerAnalytics.setResolution(videoTrackFormat.resolutionWidth, videoTrackFormat.resolutionHeight);
                        playerAnalytics.setVideoBitrate(videoTrackFormat.bitrate);
                        playerAnalytics.setVideoFrameRate(videoTrackFormat.frameRate);

                        playerAnalytics.setSchemeType(videoTrackFormat.schemeType);
                        playerAnalytics.setCodec(videoTrackFormat.codec);
                    }
                    TrackFormatInfo audioTrackFormat = player.getCurrentAudioTrackFormat();
                    if (audioTrackFormat != null) {

                        playerAnalytics.setAudioBitrate(audioTrackFormat.bitrate);
                        playerAnalytics.setAudioLanguage(getCurrentAudioLanguage());
                    }
                    playerAnalytics.setSubtitleLanguage(getCurrentSubtitleLanguage());
                    MeasuredInfo measuredInfo = player.getMeasureInfo();
                    if (measuredInfo != null) {

                        playerAnalytics.setBandwidth(measuredInfo.bandwidth);
                    }
                    playerAnalytics.setSpeedRate(player.getSpeedRate());
                    playerAnalytics.setVideoDuration(getDuration());
                    playerAnalytics.setTotalBufferedDurationSecond((int) player.getTotalBufferedDuration());
                    playerAnalytics.setBufferedPositionSecond((int) player.getBufferedPosition());
                    playerAnalytics.setLiveOffsetMillSecond(player.getCurrentLiveOffset());

                }
            } catch (RuntimeException e){
                if(PlayerLogger.isLoggingEnabled()) {
                    PlayerLogger.e(TAG,"updatePlayerAnalytics",e);
                    throw e;
                }
            }
        }

        /**
         * Destroys any previous timer first, so only one tick source drives processTimerTick. The
         * callback ignores ticks after release or without a player.
         */
        private void setupPlayerTimer(){
            if(playerTimer!=null){
                playerTimer.destroy();
            }
            playerTimer = new PlayerTimer2();
            playerTimer.setup(timeMs -> {
                if(player==null || isReleased) {
                    PlayerLogger.v(TAG, "onTickEvent Dirty: "+playerTimer.hashCode());
                    return;
                }
                this.processTimerTick(timeMs);
            });
        }

        /**
         * Does nothing after release. The listener is attached before the timer is set up, so
         * state events are handled from the first tick onward.
         */
        private void initializeExoPlayerAndTimer(Context appContext) {
            if(isReleased) {
                return;
            }
            player = PlayerFactory.newSimpleInstance(appContext, playerView, this.mUseDefaultControl);
            player.addListener(mMainPlayerListener);
            setupPlayerTimer();
        }

        /**
         * Returns null unless the current item is tagged as an ad.
         */
        private Ad getAdFormCurrentMediaItem(){
            if(player!=null) {
                MediaTag mediaTag = player.getCurrentMediaTag();
                if(mediaTag!=null && mediaTag.isAd()){
                    return mediaTag.getAd();
                }
            }
            return null;
        }

        /**
         * Releases the controller and cleans the IMA control, then sets both to null even if they
         * were already null.
         */
        private void releaseAdResource(){
            if(mainVideoPlayBackController!=null) {
                mainVideoPlayBackController.release();
            }
            mainVideoPlayBackController = null;
            if(playerIMAControl!=null) {
                playerIMAControl.clean();
            }
            playerIMAControl = null;
        }

        /**
         * The IMA control must exist before the controller, which receives it. The ad language
         * comes from the default locale, and a TV flag comes from PlayerNetworkUtils.
         */
        private void initializeAdModule(Context appContext) {
            playerIMAControl = generatePlayerIMAControl();
            mainVideoPlayBackController = new ExoPlayerMainVideoPlayBackController(appContext, playerIMAControl, new AdViewControl() {
                @Override
                public void switchToAdControl() {

                }

                @Override
                public void switchToContentControl() {

                }

                @Override
                public List getOverlays() {
                    return AdViewControl.super.getOverlays();
                }

                @Override
                public ViewGroup getAdViewContainer() {
                    // Uses the player view's ad view group when available. Otherwise it falls back
                    // to a new, unattached FrameLayout so the ad module always gets a container.
                    ViewGroup adViewGroup =null;
                    if(playerView!=null) {
                        adViewGroup = playerView.getAdViewGroup();
                    }
                    if(adViewGroup==null){
                        adViewGroup = new FrameLayout(appContext);
                    }
                    return adViewGroup;
                }

                @Override
                public List<AdOverlayInfo> getAdOverlayInfos() {
                    return playerView.getAdOverlayInfos();
                }
            }, IMAUtils.obtainCurrentLanguageTag(Locale.getDefault()), PlayerNetworkUtils.ensureIsRunOnTV(this.appContext));

        }

        /**
         * Everything that IMA asks of the player goes through CPPlayer2.this.player, so each call
         * sees the current player or null.
         */
        public PlayerIMAControl generatePlayerIMAControl() {
            return new PlayerIMAControl() {
                @Override
                public Ad getAdFromCurrentMediaItem() {
                    Ad ad = null;
                    if(CPPlayer2.this.player!=null) {
                        MediaTag mediaTag = CPPlayer2.this.player.getCurrentMediaTag();
                        ad = mediaTag.getAd();
                    }
                    return ad;
                }

                @Override
                public boolean isAd() {
                    boolean isAd = false;
                   if(CPPlayer2.this.player!=null){
                       MediaTag mediaTag = CPPlayer2.this.player.getCurrentMediaTag();
                       if(mediaTag!=null) {
                           isAd = mediaTag.isAd();
                       }
                   }
                    return isAd;
                }

                @Override
                public boolean isAdPlaying() {
                    if(isAd() && CPPlayer2.this.player!=null){
                        return CPPlayer2.this.player.isPlaying();
                    }
                    return false;
                }

                @Override
                public boolean isPlayingAd() {
                    boolean isAd = false;
                    if(CPPlayer2.this.player!=null){
                        MediaTag mediaTag = CPPlayer2.this.player.getCurrentMediaTag();
                        if(mediaTag!=null) {
                            isAd = mediaTag.isAd();
                        }
                    }
                    return isAd;
                }

                @Override
                public long getCurrentPositionSecond() {
                    // Returns -1 when there is no player or no media item.
                    return CPPlayer2.this.player!=null && CPPlayer2.this.player.hasMediaItem()?CPPlayer2.this.player.getCurrentPositionSecond():-1L;

                }

                @Override
                public long getDurationSecond() {
                    // Returns a large negative sentinel when there is no player or no media item.
                    return CPPlayer2.this.player!=null && CPPlayer2.this.player.hasMediaItem()?CPPlayer2.this.player.getDurationSecond():-9223372036854775807L;
                }

                @Override
                public void stopMedia() {
                    PlayerLogger.d(TAG, "PlayerIMAControl stopMedia");
                    if(CPPlayer2.this.player!=null) {
                        CPPlayer2.this.player.stop();
                    }
                }

                @Override
                public void pauseMedia() {
                    PlayerLogger.d(TAG, "PlayerIMAControl pauseMedia");
                    if(CPPlayer2.this.player!=null) {
                        CPPlayer2.this.player.pause();
                    }
                }

                @Override
                public void resumeMedia() {
                    PlayerLogger.d(TAG, "PlayerIMAControl resumeMedia");
                    if(CPPlayer2.this.player!=null) {
                        CPPlayer2.this.player.play();
                    }
                }

                @Override
                public void resumeStartAdsInternal(String url, MediaTag mediaTag) {
                    PlayerLogger.d(TAG, "PlayerIMAControl resumeStartAdsInternal");
                    if(CPPlayer2.this.playerTimer!=null) {
                        CPPlayer2.this.playerTimer.pause();
                    }
                    if(CPPlayer2.this.player!=null) {
                        CPPlayer2.this.player.stop();
                        MediaProperties mediaProperties = new MediaProperties();
                        mediaProperties.setVideoUrl(url);
                        CPPlayer2.this.player.startToPlay(mediaProperties, null, -1,mediaTag, true);
                        CPPlayer2.this.player.clearAllTrackSelectionParameters();
                        CPPlayer2.this.player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                        CPPlayer2.this.player.setSpeedRate(1);
                    }
                    for(CPPlayerStateBasePlayerListener playerStateListener: cpPlayerStateListenerList) {
                        playerStateListener.onAdCausePauseContent(mediaTag!=null?mediaTag.getAd():null);
                    }
                    if(CPPlayer2.this.playerTimer!=null) {
                        CPPlayer2.this.playerTimer.resume();
                    }
                }


                @Override
                public void seekToCurrentSecond(long second) {
                    PlayerLogger.d(TAG, "PlayerIMAControl seekToCurrentSecond");
                    if(CPPlayer2.this.player!=null) {
                        CPPlayer2.this.player.seekToBySecond((int)second);
                    }
                }

                @Override
                public float getPlaySpeed() {
                  return  CPPlayer2.this.player!=null && CPPlayer2.this.player.hasMediaItem()?CPPlayer2.this.player.getSpeedRate():1;
                }

                @Override
                public float getPlayerVolume() {
                    float volume = 0;
                    if(CPPlayer2.this.player!=null) {
                        volume = CPPlayer2.this.player.getVolume();
                    }
                    return volume;
                }

                @Override
                public TrackPreferredParameters getPreferredParameters() {
                    TrackPreferredParameters playerPreferredParameters = null;
                    if(CPPlayer2.this.player!=null) {
                        playerPreferredParameters = CPPlayer2.this.player.getTrackPreferredParameters();
                    }
                    return playerPreferredParameters;
                }

                @Override
                public void startContentWithSecondInternal(TrackPreferredParameters playerPreferredParameters, long second, float speedRate, boolean isContentOnFullScreenMode) {
                    PlayerLogger.v(TAG, "PlayerIMAControl startContentWithSecond "+second+ " contentFirstReadyDone= "+ contentFirstReadyDone);
                    if(CPPlayer2.this.player!=null) {
                        if(CPPlayer2.this.playerTimer!=null) {
                            CPPlayer2.this.playerTimer.pause();
                        }
                        CPPlayer2.this.player.stop();
                        // contentMediaProperties is set only by startLoadContentMedia, so content
                        // that was already loaded can be restarted directly. Otherwise the full
                        // content path, including pre-roll, runs from the saved media info.
                        if(contentFirstReadyDone) {
                            TrackPreferredParameters.Builder builder = null;
                            if(playerPreferredParameters!=null){
                                builder = playerPreferredParameters.buildUpon();
                            } else {
                                builder = new TrackPreferredParameters.Builder();
                            }
                            if(contentPlayingLimitationParameters!=null) {
                                if (contentPlayingLimitationParameters.maxBitRate > 0) {
                                    builder.maxVideoBitRate(contentPlayingLimitationParameters.maxBitRate);
                                }
                            }
                            TrackPreferredParameters controlPlayerPreferredParameters = builder.build();
                            PlayerLogger.v(TAG, "startToPlay continue by Second "+ second + " speed "+ speedRate+"\n savedPreference: "+playerPreferredParameters);
                            CPPlayer2.this.player.startToPlay(contentMediaProperties, controlPlayerPreferredParameters, ExoplayerUtil.secondToMs(second),new MediaTag(),true);
                            if(isContentOnFullScreenMode) {
                                CPPlayer2.this.player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                            }
                            if(speedRate!=0) {
                                CPPlayer2.this.player.setSpeedRate(speedRate);
                            }
                            for(CPPlayerStateBasePlayerListener playerStateListener: cpPlayerStateListenerList) {
                                playerStateListener.onAdResumeToContent();
                            }
                        } else {
                            PlayerLogger.v(TAG, "proceedContentMedia start by"+ second);
                            proceedContentMedia(appContext, mPlayRequest, second, currentMediaInfo);
                            for(CPPlayerStateBasePlayerListener playerStateListener: cpPlayerStateListenerList) {
                                playerStateListener.onAdResumeToContent();
                            }
                        }
                        if(CPPlayer2.this.playerTimer!=null) {
                            CPPlayer2.this.playerTimer.resume();
                        }
                    }
                }

                @Override
                public void onAdError(AdErrorEvent adErrorEvent) {
                    PlayerLogger.d(TAG, "PlayerIMAControl onAdError");
                    if(cpIMATrackListener!=null) {
                        cpIMATrackListener.onAdError(adErrorEvent);
                    }
                }

                @Override
                public void onAdTagLoadReady(AdCuePointInfo adCuePointInfo) {
                    PlayerLogger.d(TAG, "PlayerIMAControl onAdTagLoadReady");
                    if(cpIMATrackListener!=null) {
                        cpIMATrackListener.onAdLoadReady(adCuePointInfo);
                    }
                }

                @Override
                public void onAdTagLoadError(AdErrorEvent adErrorEvent) {
                    PlayerLogger.e(TAG, "PlayerIMAControl onAdTagLoadError"+adErrorEvent.getError());
                    if(cpIMATrackListener!=null) {
                        cpIMATrackListener.onAdTagLoadError(adErrorEvent);
                    }
                }

                @Override
                public void onAdEventReceived(AdEvent adEvent) {
                    PlayerLogger.d(TAG, "PlayerIMAControl onAdEventReceived");
                    if(adEvent!=null) {
                        if (adEvent.getType() == AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED) {
                            PlayerAnalytics clonePlayerAnalytics = CPPlayer2.this.playerAnalytics.copy();
                            clonePlayerAnalytics.setAdInfo(adEvent.getAd());
                            passWatchLog(mPlayRequest, CPPlayer2.this.getCurrentPosition(), clonePlayerAnalytics, getTickClockMillis(), WatchAction.ON_ENTER_AD);
                        } else if (adEvent.getType() == AdEvent.AdEventType.CONTENT_RESUME_REQUESTED) {
                            triggerWatchLog(mPlayRequest, -1, getTickClockMillis(), WatchAction.ON_RESUME_CONTENT);
                        }
                    }
                    if(cpIMATrackListener!=null) {
                        cpIMATrackListener.onAdEvent(adEvent);
                    }
                }

                @Override
                public boolean isZoomInEnabled() {
                    return CPPlayer2.this.isZoomInEnabled();
                }
            };
        }

        @Override
        public void shutdown(){
            stop();
            release();
        }

        @Override
        public void stop() {
            if(player!=null) {
                if(!isPlayingAd()) {
                    triggerWatchLog(mPlayRequest, getCurrentPosition(), getTickClockMillis(), WatchAction.STOP);
                }
                stopInternal();
            }
        }

        /**
         * Resets the first-ready, first-play and first-frame flags, so a later load is treated as
         * a fresh start. It also drops the IMA control reference and the saved content media.
         */
        private void stopInternal() {
            contentFirstReadyDone = false;
            isFirstContentPlayHappened = false;
            firstContentFrameDone = false;
            player.pause();
            player.stop();
            playerIMAControl = null;
            contentMediaProperties = null;
        }

        /**
         * Saves the media, initial preferences and limits for the first-ready handling and for
         * restarts after ads. It records the format and CDN in analytics, then loads the media
         * with a plain MediaTag marking it as content. It requires a player to exist.
         */
        private void startLoadContentMedia(MediaProperties mediaProperties, long startPositionMs, TrackPreferredParameters trackPreferredParameters, PlayingLimitationParameters contentPlayingLimitationParameters) {
            this.contentMediaProperties = mediaProperties;
            this.initialTrackPreferredParameters = trackPreferredParameters;
            this.contentPlayingLimitationParameters = contentPlayingLimitationParameters;
            playerAnalytics.setMediaFormat(MediaContentType.getByContentType(mediaProperties.getContentType()));
            playerAnalytics.setCdn(PlayerUtil.parseCDN(mediaProperties));
            player.startToPlay(mediaProperties, trackPreferredParameters, startPositionMs,new MediaTag(),false);
        }

        /**
         * Builds the streaming info from the media info: channels also get idle and terminate
         * timeouts.
         */
        private void startPlayByMediaInfo(Context context, PlayRequest playRequest, CPMediaInfo mediaInfo) {
            PlayerLogger.v(TAG, "startPlayByMediaInfo");
            MediaStreamingInfo streamingInfo = new MediaStreamingInfo();
            mediaStreamingInfo = streamingInfo;
            VideoType videoType = mediaInfo.videoType;
            if(videoType==VideoType.CHANNEL){
                streamingInfo.idleTimeOut = mediaInfo.duration;
                streamingInfo.terminateTimeOut = mediaInfo.terminate;
            }
            streamingInfo.videoType = videoType;
            MediaProperties mediaProperties = PlayerUtil.generateMediaInfoByPlayerRequest(playRequest, mediaInfo);
            TrackPreferredParameters.Builder trackPreferredParametersBuilder = new TrackPreferredParameters.Builder();
            if(mPlayRequest.preferredSubtitleDisabled) {
                trackPreferredParametersBuilder.preferredSubtitleDisable();
            } else if(mPlayRequest.preferSubtitleLanguage !=null){
                trackPreferredParametersBuilder.preferredTextLanguage(mPlayRequest.preferSubtitleLanguage);
            }
            if(mPlayRequest.preferAudioLanguage !=null){
                trackPreferredParametersBuilder.preferredAudioLanguage(mPlayRequest.preferAudioLanguage);
            }
            PlayingLimitationParameters playingLimitationParameters = new PlayingLimitationParameters();
            if(mediaInfo!=null) {
                int maxBitrate = mediaInfo.maxBitrate;
                if(maxBitrate>0) {
                    // The media info's maxBitrate is multiplied by 1024. For example, 3000 becomes
                    // 3072000, and that figure is used both as the preferred cap and as the
                    // limitation that is reapplied after ads.
                    int maxBitRateInBits = maxBitrate * 1024;
                    trackPreferredParametersBuilder.maxVideoBitRate(maxBitRateInBits);
                    playingLimitationParameters.maxBitRate = maxBitRateInBits;
                }
            }
            TrackPreferredParameters trackPreferredParameters = trackPreferredParametersBuilder.build();
            // Channels always use the default start position (-1). Other content starts at
            // elapseSecond converted to milliseconds when it is non-negative.
            startLoadContentMedia(mediaProperties,
                    mediaInfo.videoType!=VideoType.CHANNEL && mPlayRequest.elapseSecond>=0
                            ? ExoplayerUtil.secondToMs(mPlayRequest.elapseSecond) : -1, trackPreferredParameters, playingLimitationParameters);
        }

        /**
         * Records video id, watch type and video type for watch logs and analytics, then creates
         * the player. An ad tag URL in the request overrides the one in the media info. With a
         * tag, or a given ad response, the ad module starts first; otherwise content proceeds
         * directly.
         */
        private void startProcessMediaAndAdPlayByMediaInfo(Context appContext, PlayRequest playRequest, long startTimeSecond, CPMediaInfo mediaInfo) {
            if(PlayerLogger.isLoggingEnabled()) {
                PlayerLogger.v(TAG, "onVideoResourceReceived: " + mediaInfo);
            }
            if(playerAnalytics == null){
                playerAnalytics = new PlayerAnalytics();
            }

            String videoId = mediaInfo.videoId;
            mediaResourceMetadata.videoId = mediaInfo.videoId;
            mediaResourceMetadata.watchType = mediaInfo.watchType;
            mediaResourceMetadata.videoType = mediaInfo.videoType;


            if(playerAnalytics!=null) {
                playerAnalytics.setVideoIdentifier(videoId);
                playerAnalytics.setMediaInfoVideoType(mediaInfo.videoType);
            }

            initializeExoPlayerAndTimer(appContext);
            this.currentMediaInfo = mediaInfo;

            String adTagUrl = null;
            adTagUrl = mPlayRequest.adTagUrl!=null?mPlayRequest.adTagUrl: currentMediaInfo.adTagUrl;
            if(!TextUtils.isEmpty(adTagUrl)) {
                // A resume position above 0 becomes the ad module's time-ahead value. Otherwise it
                // stays -1.
                long timeAheadSecond = -1;
                if(mPlayRequest.elapseSecond>0){
                    timeAheadSecond = mPlayRequest.elapseSecond;
                }

                initializeAdModule(appContext);
                Uri uri = Uri.parse(adTagUrl);
                // Adds timeElapsed to the tag URL: elapseSecond 90 gives timeElapsed=90, and 0 or
                // negative gives timeElapsed=0.
                adTagUrl = uri.buildUpon()
                        .appendQueryParameter("timeElapsed", Long.toString(timeAheadSecond>0?timeAheadSecond: 0))
                        .build().toString();

                mainVideoPlayBackController.startAdsRequest(currentMediaInfo.videoId, adTagUrl, timeAheadSecond);
            } else {
                if(mPlayRequest.adResponse!=null){
                    long timeAheadSecond = -1;
                    if(mPlayRequest.elapseSecond>0){
                        timeAheadSecond = mPlayRequest.elapseSecond;
                    }
                    initializeAdModule(appContext);
                    // Uses the ad response supplied in the request instead of fetching a tag, with
                    // the same time-ahead rule as above.
                    mainVideoPlayBackController.startByGivenAdsReResponse(currentMediaInfo.videoId,mPlayRequest.adResponse, timeAheadSecond);
                } else {
                    proceedContentMedia(appContext, playRequest, startTimeSecond, mediaInfo);
                }
            }
        }

        /**
         * Takes effect only for a player created after this call.
         */
        public void useDefaultControl(boolean useDefaultControl) {
            this.mUseDefaultControl = useDefaultControl;
        }

        /**
         * Null is ignored, so a default configuration always remains.
         */
        public void setEnvironConfiguration(EnvironmentConfig environmentConfig) {
            if(environmentConfig!=null) {
                this.mEnvironmentConfig = environmentConfig;
            }
        }

    /**
     * Must be called before preparePlayerInfo so that the warning card is attached and the factory
     * gets the view.
     */
    public void setPlayerView(CPPlayerView playerView) {
        this.playerView = playerView;
    }

    /**
     * Passes the live analytics instance. passWatchLog copies it for each watchable and logs
     * nothing when there is no player.
     */
    public void triggerWatchLog(PlayRequest clonePlayRequest, long tickSecond,long tickClockMills, WatchAction watchAction) {
        passWatchLog(clonePlayRequest, tickSecond, playerAnalytics,tickClockMills, watchAction);
    }
}
