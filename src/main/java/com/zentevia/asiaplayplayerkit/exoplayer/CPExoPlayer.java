/*
 * Wraps a single ExoPlayer instance together with its PlayerView, subtitle view and track
 * selector, and exposes playback control, position queries mostly in seconds, and track selection
 * by language, type or track id. initialize stores the context and view, styles subtitles and then
 * calls initPlayer, which builds a fresh player through initExoPlayerImpl and attaches the
 * monitoring and logging listeners. startToPlay stores the MediaProperties that preparePlayMedia
 * turns into a media source, then applies the preferred track parameters before prepare. Every
 * track method follows one pattern: read the player's current TrackSelectionParameters, rebuild
 * them with changed overrides, disabled track types or preferred languages, and write them back.
 * Caller listeners live in one list that is wrapped by a single ExoplayerCallbackListener, rebuilt
 * on each add or remove.
 */
package com.zentevia.asiaplayplayerkit.exoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;

import com.zentevia.asiaplayplayerkit.base.ExoplayerInitialization;
import com.zentevia.asiaplayplayerkit.base.TrackPreferredParameters;
import com.zentevia.asiaplayplayerkit.listener.ExoplayerCallbackListener;
import com.zentevia.asiaplayplayerkit.log.PlayerLogger;
import com.zentevia.asiaplayplayerkit.model.MeasuredInfo;
import com.zentevia.asiaplayplayerkit.model.MediaProperties;
import com.zentevia.asiaplayplayerkit.model.MediaStreamingInfo;
import com.zentevia.asiaplayplayerkit.model.TrackFormatInfo;
import com.zentevia.asiaplayplayerkit.player.CPExoPlayerRenderersFactory;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.PlaybackStatsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CPExoPlayer {
    /**
     * Log tag for PlayerLogger, and also passed to the EventLogger, the stats callback and each
     * ExoplayerCallbackListener.
     */
    private static final String TAG = "CPExoPlayer";

    /**
     * Set only by initialize; initExoPlayerImpl and the media source builder read it, and
     * getMeasureInfo returns a default result while it is null.
     */
    private Context playerContext;
    /**
     * Null until initPlayer runs and again after release; most public methods check it and return
     * a default value instead of calling the player.
     */
    private ExoPlayer exoPlayer;
    /**
     * The one analytics listener that forwards events to every entry in listeners; it is replaced
     * by a new instance on each addListener or removeListener and set to null by clearListeners.
     */
    private ExoplayerCallbackListener exoplayerCallbackListener;
    /**
     * Recreated on every player build; setResizeMode switches its zoom mode on and off.
     */
    public CPExoPlayerRenderersFactory cpExoPlayerRenderersFactory;
    /**
     * Created in initExoPlayerImpl and set to null by release; the language setters read its
     * disabled track types, and the mapped-track queries read its current mapped track info.
     */
    private DefaultTrackSelector trackSelector;
    private PlayerView playerView;
    /**
     * Obtained from playerView in initSubtitleView and null when the view has no subtitle view, so
     * every use checks it first.
     */
    private SubtitleView subtitleView;
    private MediaProperties mediaProperties;
    /**
     * True for any resize mode other than FIT, so getResizeMode reports FILL or FIXED_* as ZOOM.
     */
    private boolean isResizeModeZoom = false;

    /**
     * Reset when a player is built, before each prepare and on stop.
     */
    public MediaStreamingInfo mediaStreamingInfo = new MediaStreamingInfo();
    /**
     * Replaced in initPlayer with each new player; setResizeMode reads its current video aspect
     * ratio to place subtitles in zoom mode.
     */
    public TextAndVideoViewMonitor textAndVideoViewMonitor = new TextAndVideoViewMonitor();
    /**
     * Caller listeners in the order added; addListener skips an entry that is already present.
     */
    private ArrayList<CPExoplayerListener> listeners = new ArrayList<>();

    public CPExoPlayer() {
    }

    /**
     * Derives the new parameters from the current ones with withSpeed, so only the speed changes;
     * a rate of zero or less, or a missing player, leaves playback unchanged.
     */
    public void setSpeedRate(float rate) {
        if (exoPlayer != null) {
            if (rate > 0) {
                PlaybackParameters param = exoPlayer.getPlaybackParameters().withSpeed(rate);
                exoPlayer.setPlaybackParameters(param);
            }
        }
    }

    /**
     * Returns 1 when no player exists, matching normal speed.
     */
    public float getSpeedRate() {
        float rate = 1f;
        if (exoPlayer != null) {
            PlaybackParameters param = exoPlayer.getPlaybackParameters();
            if (param != null) {
                rate = param.speed;
            }
        }
        return rate;
    }

    /**
     * Returns 0 when no player exists.
     */
    public float getVolume() {
        float volume = 0f;
        if (exoPlayer != null) {
            volume = exoPlayer.getVolume();
        }
        return volume;
    }

    /**
     * Converts the player's millisecond buffered position with ExoplayerUtil.msToSecond; -1 means
     * no player.
     */
    public long getBufferedPosition() {
        long bufferedPosition = -1;
        if (exoPlayer != null) {
            bufferedPosition = ExoplayerUtil.msToSecond(exoPlayer.getBufferedPosition());
        }
        return bufferedPosition;
    }

    /**
     * Gives the same result as getPlaybackState: the player's Player.STATE_* value, or STATE_IDLE
     * when no player exists.
     */
    public int getPlayBackState() {
        int state = Player.STATE_IDLE;
        if (exoPlayer != null) {
            state = exoPlayer.getPlaybackState();
        }
        return state;
    }

    public int getPlaybackState() {
        int playbackState = Player.STATE_IDLE;
        if (exoPlayer != null) {
            playbackState = exoPlayer.getPlaybackState();
        }
        return playbackState;
    }

    /**
     * Amount of buffered media ahead of the playhead, converted to seconds; -1 means no player.
     */
    public long getTotalBufferedDuration() {
        long totalBufferedDuration = -1;
        if (exoPlayer != null) {
            totalBufferedDuration = ExoplayerUtil.msToSecond(exoPlayer.getTotalBufferedDuration());
        }
        return totalBufferedDuration;
    }

    public boolean isPlaying() {
        boolean isPlaying = false;
        if (exoPlayer != null) {
            isPlaying = exoPlayer.isPlaying();
        }
        return isPlaying;
    }

    /**
     * The -1 result marks a missing player, so it stays distinct from a real position of 0
     * seconds.
     */
    public long getCurrentPositionSecond() {
        long currentPositionSecond = -1;
        if (exoPlayer != null) {
            currentPositionSecond = ExoplayerUtil.msToSecond(exoPlayer.getCurrentPosition());
        }
        return currentPositionSecond;
    }

    /**
     * Converts the player's duration with msToSecond; -1 means no player.
     */
    public long getDurationSecond() {
        long durationSecond = -1;
        if (exoPlayer != null) {
            durationSecond = ExoplayerUtil.msToSecond(exoPlayer.getDuration());
        }
        return durationSecond;
    }

    /**
     * Passes the player's live offset through without conversion, so unlike the second-based
     * getters this value is in milliseconds.
     */
    public long getCurrentLiveOffset() {
        long liveOffset = 0;
        if (exoPlayer != null) {
            liveOffset = exoPlayer.getCurrentLiveOffset();
        }
        return liveOffset;
    }

    /**
     * Requires an initialized player; there is no null check here or in isCurrentMediaItemDynamic.
     */
    public boolean isCurrentMediaItemLive() {
        return exoPlayer.isCurrentMediaItemLive();
    }

    public boolean isCurrentMediaItemDynamic() {
        return exoPlayer.isCurrentMediaItemDynamic();
    }

    /**
     * Order matters: playerView must be stored before initSubtitleView reads it, and playerContext
     * must be stored before initPlayer, because initExoPlayerImpl builds from it.
     */
    public void initialize(Context context, PlayerView exoPlayerView, ExoplayerInitialization initialization, boolean showController) {
        this.playerContext = context;
        this.playerView = exoPlayerView;
        initSubtitleView();
        initPlayer(initialization, showController);
    }

    /**
     * The Default Caption View Style: white caption text with a black drop shadow and no background.
     */
    private void initSubtitleView() {
        if (playerView != null ) {
            subtitleView = playerView.getSubtitleView();
            if (subtitleView != null) {
                // Arguments are text colour white, background and window colours transparent,
                // drop-shadow edge in black, and a null typeface so the default is used.
                CaptionStyleCompat style = new CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW, Color.BLACK, null);
                subtitleView.setStyle(style);
                subtitleView.setUserDefaultTextSize(); //default font size
                // Bottom padding as a fraction of the view height; setResizeMode restores the same
                // 0.08 when it leaves zoom mode.
                subtitleView.setBottomPaddingFraction(0.08f);
            }
        }
    }

    /**
     * Can be called again to rebuild: initExoPlayerImpl releases the previous player first, and a
     * new view monitor is created for the new player.
     */
    public void initPlayer(ExoplayerInitialization initialization, boolean showController) {
        exoPlayer = initExoPlayerImpl(initialization);
        textAndVideoViewMonitor = new TextAndVideoViewMonitor();
        exoPlayer.addListener(textAndVideoViewMonitor);
        // Re-attaches the existing callback wrapper, so listeners added before a rebuild keep
        // getting events from the new player.
        if (exoplayerCallbackListener != null) {
            exoPlayer.addAnalyticsListener(exoplayerCallbackListener);
        }

        if (playerView != null) {
            // Binding the player to the view lets the view render video and subtitles;
            // showController only switches the built-in controls.
            playerView.setPlayer(exoPlayer);
            if (showController) {
                playerView.setUseController(true);
            } else {
                playerView.setUseController(false);
            }

            exoPlayer.addListener(textAndVideoViewMonitor);
        }

        // Must run after initExoPlayerImpl, because it passes the track selector that was just
        // created there.
        exoPlayer.addAnalyticsListener(new EventLogger(trackSelector, TAG));

        // Logs player events and recovers from behind-live-window errors
        exoPlayer.addListener(new LocalEventListener());

        // Stats
        if (PlayerLogger.isLoggingEnabled()) {
            exoPlayer.addAnalyticsListener(new PlaybackStatsListener(true, new LocalPlaybackStatsCallback(TAG)));
        }
    }

    /**
     * Requires an initialized player. Synchronized with removeListener and clearListeners so the
     * swap of wrappers is not interleaved. The new wrapper is built over the whole list, so a call
     * after clearListeners reconnects every listener added earlier.
     */
    public synchronized void addListener(CPExoplayerListener cpExoplayerListener) {
        // 更新 exoplayer 上對應之監聽者
        if (exoplayerCallbackListener != null) {
            // Detaching the old wrapper first keeps exactly one wrapper attached; otherwise each
            // call would leave another instance attached and events would reach the listeners more
            // than once.
            exoPlayer.removeAnalyticsListener(exoplayerCallbackListener);
        }

        if (listeners.contains(cpExoplayerListener)) {
            //Had exists when user call
        } else {
            listeners.add(cpExoplayerListener);
        }

        exoplayerCallbackListener = new ExoplayerCallbackListener(this, listeners, TAG);
        exoPlayer.addAnalyticsListener(exoplayerCallbackListener);
    }

    /**
     * Resets track choice to defaults for text, audio and video while buildUpon keeps every other
     * setting, such as a maximum video bitrate.
     */
    public void clearAllTrackSelectionParameters() {
        if (exoPlayer != null) {
            TrackSelectionParameters originalParameters = exoPlayer.getTrackSelectionParameters();
            // An empty set re-enables every track type, including text disabled through
            // showSubtitle(false) or a preferred-subtitle-disabled setting.
            HashSet<Integer> disableTrackTypeSet = new HashSet<>();
            // Drops overrides for text, audio and video. Then the cleared overrides, an empty
            // disabled-type set and null text/audio language preferences are applied in one
            // update.
            // The text preference is set to null twice (once in each builder pass); the result is
            // the same as a single call.
            TrackSelectionParameters newParameters = originalParameters.buildUpon()
                    .clearOverridesOfType(C.TRACK_TYPE_TEXT)
                    .clearOverridesOfType(C.TRACK_TYPE_AUDIO)
                    .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                    .setPreferredTextLanguage(null)
                    .setPreferredAudioLanguage(null)
                    .setDisabledTrackTypes(disableTrackTypeSet)
                    .build()
                    .buildUpon()
                    .setPreferredTextLanguage(null)
                    .build();
            exoPlayer.setTrackSelectionParameters(newParameters);
        }
    }

    /**
     * Only detaches the wrapper; the listeners list is kept, so the next addListener or
     * removeListener attaches a wrapper over all earlier entries again.
     */
    public synchronized void clearListeners() {
        if (exoplayerCallbackListener != null) {
            exoPlayer.removeAnalyticsListener(exoplayerCallbackListener);
        }
        exoplayerCallbackListener = null;
    }

    /**
     * Always rebuilds and attaches a wrapper, even when the listener was not in the list or the
     * list is now empty.
     */
    public synchronized void removeListener(CPExoplayerListener cpExoplayerListener) {
        // 更新 exoplayer 上對應之監聽者
        if (exoplayerCallbackListener != null) {
            exoPlayer.removeAnalyticsListener(exoplayerCallbackListener);
        }

        listeners.remove(cpExoplayerListener);
        exoplayerCallbackListener = new ExoplayerCallbackListener(this, listeners, TAG);
        exoPlayer.addAnalyticsListener(exoplayerCallbackListener);
    }

    /**
     * Cp Exo Player initial implementation... LoadControl is a controller for track buffering.
     * @return ExoPlayer
     */
    private ExoPlayer initExoPlayerImpl(ExoplayerInitialization initialization) {
        Context context = playerContext;
        ExoPlayer exoPlayer = this.exoPlayer;
        if (exoPlayer != null) {
            // The old player is released before the new one is built; initPlayer then assigns the
            // new instance.
            exoPlayer.release();
            this.exoPlayer = null;
        }

        // Streaming info from the previous player does not carry over to the new one.
        mediaStreamingInfo.reset();

        // End reset
        // Create renderers factory
        cpExoPlayerRenderersFactory = new CPExoPlayerRenderersFactory(context.getApplicationContext());
        AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(context.getApplicationContext(), adaptiveTrackSelectionFactory);

        DefaultLoadControl loadControl = null;
        if (initialization != null) {
            int minBufferMiniSec;
            if (initialization.minBufferMiniSec <= 0) {
                minBufferMiniSec = 50000;
            } else {
                minBufferMiniSec = initialization.minBufferMiniSec;
            }

            int maxBufferMiniSec;
            if (initialization.maxBufferMiniSec <= 0) {
                maxBufferMiniSec = Math.max(50000, minBufferMiniSec);
            } else {
                maxBufferMiniSec = initialization.maxBufferMiniSec;
            }

            // Custom control your own settings
            loadControl = ExoplayerUtil.createDefaultLoadControl(minBufferMiniSec, maxBufferMiniSec).build();
        }

        ExoPlayer.Builder builder = new ExoPlayer.Builder(playerContext, cpExoPlayerRenderersFactory).setTrackSelector(trackSelector);

        // Default audio attributes, with audio focus handled by the player
        builder.setAudioAttributes(AudioAttributes.DEFAULT, true);

        if (loadControl != null) {
            builder.setLoadControl(loadControl);
        }

        // Stores the player in the field as well as returning it, so later code in initPlayer sees
        // the same instance.
        this.exoPlayer = builder.build();
        return this.exoPlayer;
    }

    /**
     * Same result as hasMediaItem: true only when a player exists and has a current media item.
     */
    public boolean isMediaItemAvailable() {
        return (exoPlayer != null && exoPlayer.getCurrentMediaItem() != null) ? true : false;
    }

    /**
     * Builds the source from the stored mediaProperties field, which startToPlay sets and stop
     * clears, so a direct call uses whatever was stored last. The tag goes to the source builder,
     * and getCurrentMediaTag later looks for a MediaTag in the current item's local configuration.
     */
    public void preparePlayMedia(long startPosition, TrackPreferredParameters preferredParameters, MediaTag mediaPlayTag, boolean playWhenReady) {
        if (exoPlayer != null) {
            mediaStreamingInfo.reset();

            MediaSource mediaSource;
            ExoplayerMediaSourceBuilder mediaSourceHelper = new ExoplayerMediaSourceBuilder(playerContext, mediaProperties, mediaPlayTag);
            mediaSource = mediaSourceHelper.buildMediaSources();

            // A start position of zero or more is passed as milliseconds to setMediaSource, unlike
            // seekToBySecond, which takes seconds; a negative value lets the player start at the
            // default position.
            if (startPosition >= 0 && startPosition != -1) {
                exoPlayer.setMediaSource(mediaSource, startPosition);
            } else {
                exoPlayer.setMediaSource(mediaSource);
            }

            // Track preferences are applied before prepare so the first track selection already
            // uses them.
            setupByTrackPreferredParameters(preferredParameters);
            exoPlayer.prepare();

            if (playWhenReady) {
                exoPlayer.play();
            } else {
                // With playWhenReady false the player prepares and buffers but stays paused until
                // play is called.
                exoPlayer.setPlayWhenReady(false);
            }
        }
    }

    public boolean hasMediaItem() {
        boolean hasMediaItem = false;
        if (exoPlayer != null) {
            hasMediaItem = (exoPlayer.getCurrentMediaItem() != null);
        }
        return hasMediaItem;
    }

    public void play() {
        if (exoPlayer != null) {
            exoPlayer.play();
        }
    }

    public void pause() {
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }

    /**
     * Second
     *
     * @param position position in seconds
     */
    public void seekToBySecond(int position) {
        if (exoPlayer != null) {
            exoPlayer.seekTo(position * 1000);
        }
    }

    /**
     * getCurrentMediaTag returns a fresh MediaTag when no tagged item exists, so the result is
     * then that default tag's isAd value.
     */
    public boolean isPlayingAd() {
        MediaTag tag = getCurrentMediaTag();
        return tag != null ? tag.isAd() : false;
    }

    /**
     * Besides stopping, removes all media items and drops mediaProperties, so playing again has to
     * go through startToPlay with new properties.
     */
    public void stop() {
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.clearMediaItems();
        }
        mediaStreamingInfo.reset();
        mediaProperties = null;
    }

    /**
     * Does nothing without a player. In zoom mode the subtitle padding comes from the view's
     * measured size and the video aspect ratio; an unmeasured view gives width and height of 0.
     */
    public void setResizeMode(int resizeMode) {
        if (exoPlayer != null) {
            isResizeModeZoom = (resizeMode != AspectRatioFrameLayout.RESIZE_MODE_FIT);

            if (playerView != null) {
                playerView.setResizeMode(resizeMode);
            }

            // The renderers factory is switched into zoom mode only when ExoplayerUtil decides
            // padding is needed; otherwise zoom is switched off and the default 0.08 padding comes
            // back.
            if (isResizeModeZoom && ExoplayerUtil.isPaddingFractionNecessary(playerView)) {
                cpExoPlayerRenderersFactory.enableZoomMode(true);

                // Without a view both sizes are 0 before they reach the padding calculation.
                float width = playerView != null ? playerView.getMeasuredWidth() : 0;
                float height = playerView != null ? playerView.getMeasuredHeight() : 0;
                float bottomPaddingFraction = ExoplayerUtil.getZoomInSubtitleViewBottomPadding(width, height, textAndVideoViewMonitor.obtainCurrentVideoAspectRatio());
                // subtitleView is null when the view had no subtitle view; padding is then
                // skipped in this branch and the else branch.
                if (subtitleView != null) {
                    subtitleView.setBottomPaddingFraction(bottomPaddingFraction);
                }
            } else {
                cpExoPlayerRenderersFactory.enableZoomMode(false);
                if (subtitleView != null) {
                    subtitleView.setBottomPaddingFraction(0.08f);
                }
            }
        }
    }

    /**
     * Reports only FIT or ZOOM, based on the flag set by setResizeMode.
     */
    public int getResizeMode() {
        if (isResizeModeZoom) {
            return AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
        }
        return AspectRatioFrameLayout.RESIZE_MODE_FIT;
    }

    /**
     * Stores the properties first because preparePlayMedia reads them from the field.
     */
    public void startToPlay(MediaProperties mediaProperties, TrackPreferredParameters parameters, long startPosition, MediaTag mediaPlayTag, boolean playWhenReady) {
        this.mediaProperties = mediaProperties;
        preparePlayMedia(startPosition, parameters, mediaPlayTag, playWhenReady);
    }

    /**
     * Returns false without a player, which makes isSubtitleShown report true in that case.
     */
    private boolean isTrackDisabled(@C.TrackType int trackType) {
        if (exoPlayer != null) {
            TrackSelectionParameters trackSelectionParameters = exoPlayer.getTrackSelectionParameters();
            return trackSelectionParameters.disabledTrackTypes.contains(trackType);
        } else {
            return false;
        }
    }

    /**
     * @param trackType : See {@link C.TrackType}
     * @param enabled   true to enable the track type, false to disable it
     */
    private void enableTrack(@C.TrackType int trackType, boolean enabled) {
        TrackSelectionParameters trackSelectionParameters = exoPlayer.getTrackSelectionParameters();
        Set<Integer> disableTrackSet = obtainDisableTrackTypeSet(trackSelectionParameters);

        if (enabled) {
            disableTrackSet.remove(trackType);
        } else {
            disableTrackSet.add(trackType);
        }

        exoPlayer.setTrackSelectionParameters(trackSelectionParameters.buildUpon().setDisabledTrackTypes(disableTrackSet).build());
    }

    /**
     * Copies into a mutable HashSet, because the parameters hold an ImmutableSet; a null set gives
     * an empty result, so callers can edit the copy freely.
     */
    private static Set<Integer> obtainDisableTrackTypeSet(TrackSelectionParameters parameters) {
        ImmutableSet<Integer> set = parameters.disabledTrackTypes;
        Set<Integer> disableTrackSet = new HashSet<>();
        if (set != null) {
            disableTrackSet.addAll(set);
        }
        return disableTrackSet;
    }

    /**
     * Applies up to three separate parameter updates in this order: bitrate cap, subtitles, audio
     * language. A bitrate of zero or less leaves the cap unchanged. Disabling subtitles wins over
     * a preferred text language because of the else-if. Audio language is handled independently of
     * both.
     */
    public void setupByTrackPreferredParameters(TrackPreferredParameters preferredParameters) {
        if (exoPlayer != null && preferredParameters != null) {
            if (preferredParameters.getMaxVideoBitRate() > 0) {
                TrackSelectionParameters trackSelectionParameters = exoPlayer.getTrackSelectionParameters()
                        .buildUpon()
                        .setMaxVideoBitrate(preferredParameters.getMaxVideoBitRate())//最大位元率(bps)
                        .build();
                exoPlayer.setTrackSelectionParameters(trackSelectionParameters);
            }

            //setting subtitle
            if (preferredParameters.isPreferredSubtitleDisabled()) {
                enableTrack(C.TRACK_TYPE_TEXT, false);
            } else if (preferredParameters.getPreferredTextLanguage() != null) {
                setPreferSubtitleLanguage(preferredParameters.getPreferredTextLanguage());
            }

            //setting preferred audio language
            if (preferredParameters.getPreferredAudioLanguage() != null) {
                setPreferAudioLanguage(preferredParameters.getPreferredAudioLanguage());
            }
        }
    }

    /**
     * Rebuilds a TrackPreferredParameters from the player's parameters, the reverse of
     * setupByTrackPreferredParameters. Integer.MAX_VALUE is the library's "no limit" bitrate, so
     * it is not reported. Only the first preferred language is reported, so a list of ja and en
     * yields ja.
     */
    public TrackPreferredParameters getTrackPreferredParameters() {
        TrackPreferredParameters.Builder builder = new TrackPreferredParameters.Builder();
        if (exoPlayer != null) {
            TrackSelectionParameters trackSelectionParameters = exoPlayer.getTrackSelectionParameters();
            // Disabled tracks
            if (trackSelectionParameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT)) {
                builder.preferredSubtitleDisable();
            }

            // maximum allowed video bit rate in bits per second.
            int maxVideoBitRate = trackSelectionParameters.maxVideoBitrate;
            if ((maxVideoBitRate > 0) && (maxVideoBitRate != Integer.MAX_VALUE)) {
                builder.maxVideoBitRate(maxVideoBitRate);
            }
            // Preferred Audio Tracks
            if ((trackSelectionParameters.preferredAudioLanguages != null) && (!trackSelectionParameters.preferredAudioLanguages.isEmpty())) {
                builder.preferredAudioLanguage(trackSelectionParameters.preferredAudioLanguages.get(0));
            }

            // Preferred Text Tracks
            if ((trackSelectionParameters.preferredTextLanguages != null) && (!trackSelectionParameters.preferredTextLanguages.isEmpty())) {
                builder.preferredTextLanguage(trackSelectionParameters.preferredTextLanguages.get(0));
            }
        }
        return builder.build();
    }

    /**
     * Takes the disabled types from the track selector's parameters rather than the player's,
     * removes audio from them, and writes them with the normalized language onto the player's
     * parameters. Requires both the player and the track selector to exist.
     */
    public void setPreferAudioLanguage(String language) {
        Set<Integer> disableTrackTypeSet = new HashSet<>();
        DefaultTrackSelector.Parameters currentDisableTypeSet = trackSelector.getParameters();
        disableTrackTypeSet.addAll(currentDisableTypeSet.disabledTrackTypes);
        disableTrackTypeSet.remove(C.TRACK_TYPE_AUDIO);

        TrackSelectionParameters trackSelectionParameters = exoPlayer.getTrackSelectionParameters()
                .buildUpon()
                .setDisabledTrackTypes(disableTrackTypeSet)
                .setPreferredAudioLanguage(Util.normalizeLanguageCode(language))
                .build();
        exoPlayer.setTrackSelectionParameters(trackSelectionParameters);
    }

    /**
     * Also makes the subtitle view visible and re-enables the text type, so choosing a language
     * undoes an earlier showSubtitle(false).
     */
    public void setPreferSubtitleLanguage(String language) {
        if (subtitleView != null) {
            subtitleView.setVisibility(View.VISIBLE);
        }

        Set<Integer> disableTrackTypeSet = new HashSet<>();
        DefaultTrackSelector.Parameters currentDisableTypeSet = trackSelector.getParameters();
        disableTrackTypeSet.addAll(currentDisableTypeSet.disabledTrackTypes);
        disableTrackTypeSet.remove(C.TRACK_TYPE_TEXT);

        TrackSelectionParameters trackSelectionParameters = exoPlayer.getTrackSelectionParameters()
                .buildUpon()
                .setDisabledTrackTypes(disableTrackTypeSet)
                .setPreferredTextLanguage(Util.normalizeLanguageCode(language))
                .build();
        exoPlayer.setTrackSelectionParameters(trackSelectionParameters);
    }

    /**
     * Only adds text to or removes it from the disabled track types; unlike
     * setPreferSubtitleLanguage it leaves the subtitle view's visibility as it is.
     */
    public void showSubtitle(boolean isShow) {
        if (exoPlayer != null) {
            enableTrack(C.TRACK_TYPE_TEXT, isShow);
        }
    }

    /**
     * Only checks whether the text type is disabled, not whether a text track is actually
     * selected.
     */
    public boolean isSubtitleShown() {
        return !isTrackDisabled(C.TRACK_TYPE_TEXT);
    }

    /**
     * Bandwidth estimate taken from the shared DefaultBandwidthMeter.
     */
    public MeasuredInfo getMeasureInfo() {
        // When playerContext is null, the returned MeasuredInfo keeps its default bandwidth value.
        MeasuredInfo measuredInfo = new MeasuredInfo();
        if (playerContext != null) {
            DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(playerContext);
            measuredInfo.bandwidth = bandwidthMeter.getBitrateEstimate();
        }
        return measuredInfo;
    }

    /**
     * Listeners are detached before the player is released, because clearListeners calls the
     * player. The context and view are kept, so initPlayer can later build a new player and track
     * selector.
     */
    public void release() {
        clearListeners();

        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }

        if (playerView != null) {
            playerView.setPlayer(null);
        }

        // With the track selector gone, getMPDDetailInfoMap returns null and
        // getCurrentEnabledTrackFormat returns an empty list.
        trackSelector = null;
    }

    /**
     * Player listener used mostly for debug logging; the one behaviour change is recovery from
     * behind-live-window errors. The private constructor means only this class creates it.
     */
    public final class LocalEventListener implements Player.Listener {

        private LocalEventListener() {
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Logs why playback stopped: a suppression reason, the playWhenReady flag, and whether
            // a player error exists.
            if (!isPlaying && (exoPlayer != null)) {
                int playbackSuppressionReason = exoPlayer.getPlaybackSuppressionReason();
                if (playbackSuppressionReason != Player.PLAYBACK_SUPPRESSION_REASON_NONE) {
                    PlayerLogger.d(TAG, "onIsPlayingChanged due to PlaybackSuppressionReason=" + ExoplayerUtil.getPlaybackSuppressionReasonString(playbackSuppressionReason));
                }

                PlayerLogger.d(TAG, "onIsPlayingChanged due to playWhenReady=" + exoPlayer.getPlayWhenReady());
                ExoPlaybackException exoPlaybackException = exoPlayer.getPlayerError();
                if (exoPlaybackException != null) {
                    PlayerLogger.d(TAG, "onIsPlayingChanged due to exoPlaybackException=");
                }
            }
        }

        /**
         * This and the other empty overrides behave the same as the interface's default no-op
         * methods.
         */
        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            if (exoPlayer != null) {
                PlayerLogger.d(TAG, "onPlaybackStateChanged= " + ExoplayerUtil.getPlayerStateString(state));
                // Dumps the active track selection parameters each time the player reaches READY,
                // showing which preferences and overrides were in force.
                if (state == Player.STATE_READY) {
                    PlayerLogger.d(TAG, "Dump Parameters when READY:\n" + ExoplayerUtil.dumpTrackSelectionParametersToString(exoPlayer.getTrackSelectionParameters()));
                }
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // Recovers by seeking to the default position, which for a live stream is inside the
            // live window, and preparing again; playWhenReady is untouched, so playback resumes if
            // it was set.
            if (ExoplayerUtil.isBehindLiveWindow(error)) {
                if (exoPlayer != null) {
                    exoPlayer.seekToDefaultPosition();
                    exoPlayer.prepare();
                }
            }
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {
            PlayerLogger.d(TAG, "onSurfaceSizeChanged= " + width + "x" + height);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, @Player.PlayWhenReadyChangeReason int reason) {
            PlayerLogger.d(TAG, "onPlayWhenReadyChanged=" + playWhenReady + " " + reason);
        }

        @Override
        public void onRenderedFirstFrame() {
            PlayerLogger.d(TAG, "onRenderedFirstFrame ComponentListener");
        }

        @Override
        public void onMetadata(Metadata metadata) {
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
        }

        @Override
        public void onVolumeChanged(float volume) {
            PlayerLogger.d(TAG, "onVolumeChanged " + volume);
        }

        @Override
        public void onAudioSessionIdChanged(int audioSessionId) {
        }

        @Override
        public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        }

        @Override
        public void onDeviceVolumeChanged(int volume, boolean muted) {
            PlayerLogger.d(TAG, "onDeviceVolumeChanged " + volume + " muted=" + muted);
        }

        @Override
        public void onEvents(Player player, Player.Events events) {
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        }

        @Override
        public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {

        }

        @Override
        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        }

        @Override
        public void onPlayerErrorChanged(@Nullable PlaybackException error) {
        }

        @Override
        public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        }

        @Override
        public void onPositionDiscontinuity(
                Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        }

        @Override
        public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        }

        @Override
        public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
        }

        @Override
        public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        }

        @Override
        public void onCues(List list) {
        }

        @Override
        public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
            // playbackType reports whether playback is local or remote.
            if(deviceInfo!=null) {
                PlayerLogger.d(TAG, "onDeviceInfoChanged "+ deviceInfo.playbackType);
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        }
    }

    /**
     * Returns null when the track selector has no mapped track info yet, or after release.
     */
    public Map<TrackType, List<MappingTrackDetailInfo>> getMPDDetailInfoMap() {
        return generateTrackTypeListMap();
    }

    /**
     * Lists every track of every renderer, grouped by type. The LinkedHashMap keeps types in the
     * order renderers are first seen, and renderers of the same type share one list. Renderers
     * that are not text, audio or video, such as metadata, all go under UNKNOWN_TYPE. Each entry
     * records whether the track is selected and its support level.
     */
    private Map<TrackType, List<MappingTrackDetailInfo>> generateTrackTypeListMap() {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = (trackSelector != null) ? trackSelector.getCurrentMappedTrackInfo() : null;
        TrackSelectionArray trackselections = (exoPlayer != null) ? exoPlayer.getCurrentTrackSelections() : null;

        if (mappedTrackInfo == null) {
            return null;
        } else {
            Map<TrackType, List<MappingTrackDetailInfo>> mainArray = new LinkedHashMap<>();
            int rendererCount = mappedTrackInfo.getRendererCount();

            for (int i = 0; i < rendererCount; ++i) {
                TrackType trackType = TrackType.UNKNOWN_TYPE;
                int trackTypeValue = mappedTrackInfo.getRendererType(i);

                if (trackTypeValue == C.TRACK_TYPE_TEXT) {
                    trackType = TrackType.SUBTITLE_TYPE;
                } else if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                    trackType = TrackType.AUDIO_TYPE;
                } else if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                    trackType = TrackType.VIDEO_TYPE;
                }

                List<MappingTrackDetailInfo> trackInfoDetails = mainArray.get(trackType);
                if (trackInfoDetails == null) {
                    trackInfoDetails = new ArrayList<>();
                    mainArray.put(trackType, trackInfoDetails);
                }

                TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
                // Track selections are indexed by renderer, so index i pairs this selection with
                // the mapped groups of the same renderer; a renderer with no selection gives null
                // here.
                TrackSelection trackSelection = trackselections.get(i);

                if (trackGroups.length > 0) {
                    for (int j = 0; j < trackGroups.length; j++) {
                        TrackGroup trackGroup = trackGroups.get(j);

                        for (int k = 0; k < trackGroup.length; k++) {
                            boolean isSelected = ExoplayerUtil.isTrackEnabled(trackSelection, trackGroup, k);
                            Format format = trackGroup.getFormat(k);
                            // A C.FORMAT_* support value telling how well renderer i can handle
                            // track k of group j.
                            int support = mappedTrackInfo.getTrackSupport(i, j, k);

                            MappingTrackDetailInfo trackDetailInfo = new MappingTrackDetailInfo(format);
                            trackDetailInfo.isSelected = isSelected;
                            trackDetailInfo.trackCapability = support;
                            trackInfoDetails.add(trackDetailInfo);
                        }
                    }
                }
            }
            return mainArray;
        }
    }

    /**
     * Three outcomes: null without a player, an empty TrackFormatInfo when no audio format is
     * active, or the active format wrapped as AUDIO_TYPE.
     */
    public TrackFormatInfo getCurrentAudioTrackFormat() {
        TrackFormatInfo trackFormatInfo = null;
        if (exoPlayer != null) {
            trackFormatInfo = new TrackFormatInfo();
            Format format = exoPlayer.getAudioFormat();
            if (format != null) {
                trackFormatInfo = TrackFormatInfo.obtain(TrackType.AUDIO_TYPE, format);
            }
        }
        return trackFormatInfo;
    }

    /**
     * Filters the current groups by C track type; a null Tracks gives an empty list.
     */
    private List<Tracks.Group> getTrackGroupInfoListByTrackType(Tracks tracksInfo, @C.TrackType int trackType) {
        List<Tracks.Group> trackGroupList = new ArrayList<>();
        if (tracksInfo != null) {
            List<Tracks.Group> groupList = tracksInfo.getGroups();//組
            for (Tracks.Group info : groupList) {
                if (info.getType() == trackType) {
                    trackGroupList.add(info);
                }
            }
        }
        return trackGroupList;
    }

    private List<TrackFormatInfo> getSelectedTrackFormatListByTrackType(@C.TrackType int trackType) {
        return getTrackFormatListByTrackType(trackType, true);
    }

    /**
     * Requires an initialized player. With onlySelected, a type that has no selected track gives
     * an empty list at once; otherwise only tracks marked selected are kept. Without onlySelected,
     * every track of every group of the type is listed; for example, two text groups of three
     * tracks each give six entries.
     */
    private List<TrackFormatInfo> getTrackFormatListByTrackType(@C.TrackType int trackType, boolean onlySelected) {
        List<TrackFormatInfo> trackFormatList = new ArrayList<>();
        Tracks currentTracksInfo = exoPlayer.getCurrentTracks();
        // A null Tracks falls through to the listing branch and yields an empty list.
        if ((currentTracksInfo != null) && onlySelected && !currentTracksInfo.isTypeSelected(trackType)) {
            //Do nothing
        } else {
            //get all tracks
            List<Tracks.Group> groupList = getTrackGroupInfoListByTrackType(currentTracksInfo, trackType);
            for (Tracks.Group group : groupList) {
                TrackGroup trackGroup = group.getMediaTrackGroup();//column

                int groupCount = (trackGroup != null) ? trackGroup.length : 0;
                for (int j = 0; j < groupCount; ++j) {
                    boolean isSelected = onlySelected ? group.isTrackSelected(j) : true;
                    if (isSelected) {
                        Format format = trackGroup.getFormat(j);
                        trackFormatList.add(TrackFormatInfo.obtain(TrackType.getTrackType(trackType), format));
                    }
                }
            }
        }
        return trackFormatList;
    }

    /**
     * Lists every track of the type, selected or not, in group order and then track order; an
     * empty list means no player or no tracks of that type.
     */
    private List<TrackFormatInfo> getTrackList(@C.TrackType int trackType) {
        List<TrackFormatInfo> trackFormatInfoList = new ArrayList<>();
        if (exoPlayer != null) {
            Tracks tracksInfo = exoPlayer.getCurrentTracks();

            List<Tracks.Group> trackGroupInfoList = new ArrayList<>();
            if (tracksInfo != null) {
                List<Tracks.Group> groupInfos = tracksInfo.getGroups();
                if (groupInfos != null) {
                    for (Tracks.Group track : groupInfos) {
                        if (track.getType() == trackType) {
                            trackGroupInfoList.add(track);
                        }
                    }
                }
            }
            if (!trackGroupInfoList.isEmpty()) {
                for (Tracks.Group trackInfo : trackGroupInfoList) {
                    TrackGroup trackGroup = trackInfo.getMediaTrackGroup();
                    if (trackGroup != null) {
                        TrackType cpTrackType = TrackType.getTrackType(trackType);
                        for (int k = 0; k < trackGroup.length; k++) {
                            Format format = trackGroup.getFormat(k);
                            TrackFormatInfo trackFormatInfo = TrackFormatInfo.obtain(cpTrackType, format);
                            trackFormatInfoList.add(trackFormatInfo);
                        }
                    }
                }
            }
        }
        return trackFormatInfoList;
    }

    public List<TrackFormatInfo> getAudioTrackList() {
        return getTrackList(C.TRACK_TYPE_AUDIO);
    }

    public List<TrackFormatInfo> getTextTrackList() {
        return getTrackList(C.TRACK_TYPE_TEXT);
    }

    public List<TrackFormatInfo> getVideoTrackList() {
        return getTrackList(C.TRACK_TYPE_VIDEO);
    }

    /**
     * Clears video overrides and re-enables video while keeping other settings, such as the
     * bitrate cap.
     */
    public void resetVideoTrack() {
        if (exoPlayer != null) {
            TrackSelectionParameters originalParameters = exoPlayer.getTrackSelectionParameters();
            TrackSelectionParameters newParameters = generateResetTrackSelectionParameters(originalParameters, C.TRACK_TYPE_VIDEO);
            exoPlayer.setTrackSelectionParameters(newParameters);
        }
    }

    /**
     * Besides clearing audio overrides and re-enabling audio, drops the preferred audio language
     * so the selector's default choice applies.
     */
    public void resetAudioTrack() {
        if (exoPlayer != null) {
            TrackSelectionParameters originalParameters = exoPlayer.getTrackSelectionParameters();
            TrackSelectionParameters newParameters = generateResetTrackSelectionParameters(originalParameters, C.TRACK_TYPE_AUDIO)
                    .buildUpon()
                    .setPreferredAudioLanguage(null)
                    .build();
            exoPlayer.setTrackSelectionParameters(newParameters);
        }
    }

    /**
     * Besides clearing text overrides and re-enabling text, drops the preferred text language.
     */
    public void resetTextTrack() {
        if (exoPlayer != null) {
            TrackSelectionParameters originalParameters = exoPlayer.getTrackSelectionParameters();
            TrackSelectionParameters newParameters = generateResetTrackSelectionParameters(originalParameters, C.TRACK_TYPE_TEXT)
                    .buildUpon()
                    .setPreferredTextLanguage(null)
                    .build();
            exoPlayer.setTrackSelectionParameters(newParameters);
        }
    }

    /**
     * Returns new parameters with the type's overrides cleared and the type removed from the
     * disabled set; overrides and settings of other types are kept.
     */
    private static TrackSelectionParameters generateResetTrackSelectionParameters(TrackSelectionParameters originalParameters, @C.TrackType int trackType) {
        Set<Integer> disableTrackTypeSet = obtainDisableTrackTypeSet(originalParameters);
        disableTrackTypeSet.remove(trackType);

        return originalParameters.buildUpon()
                .clearOverridesOfType(trackType)
                .setDisabledTrackTypes(disableTrackTypeSet)
                .build();
    }

    /**
     * Converts the kit's TrackType into the C track type constant with getType before selecting.
     */
    public void setTrackByTrackId(TrackType cpTrackType, List<String> selectedTrackIdList) {
        selectTracks(cpTrackType.getType(), selectedTrackIdList);
    }

    /**
     * Requires an initialized player. For each group of the type it collects the indices whose
     * Format.id appears in the list; a group with at least one match gets an override and the type
     * is re-enabled. Parameters are read again inside the loop, so an override written for an
     * earlier group survives a later one. Ids that match nothing change nothing.
     */
    private void selectTracks(@C.TrackType int trackType, List<String> selectedTrackIdList) {
        Tracks currentTracksInfo = exoPlayer.getCurrentTracks();
        List<Tracks.Group> trackGroupList = currentTracksInfo.getGroups();//組
        for (Tracks.Group groupInfo : trackGroupList) {
            if (groupInfo.getType() == trackType) {
                TrackSelectionParameters originalParameters = exoPlayer.getTrackSelectionParameters();
                TrackGroup trackGroup = groupInfo.getMediaTrackGroup();//column
                List<Integer> trackIndexList = new ArrayList<>();
                for (int j = 0; j < trackGroup.length; ++j) {
                    Format format = trackGroup.getFormat(j);
                    if (selectedTrackIdList.contains(format.id)) {
                        trackIndexList.add(j);
                    }
                }

                if (!trackIndexList.isEmpty()) {
                    //一並重置該細分 TrackIndex 已停用之 Track Type
                    Set<Integer> disableTrackTypeSet = obtainDisableTrackTypeSet(originalParameters);
                    disableTrackTypeSet.remove(trackType);
                    TrackSelectionParameters.Builder newParametersBuilder = generateTrackSelectionBuilderByTrackIndexs(originalParameters, trackGroup, trackIndexList);
                    newParametersBuilder.setDisabledTrackTypes(disableTrackTypeSet);
                    exoPlayer.setTrackSelectionParameters(newParametersBuilder.build());
                }
            }
        }
    }

    /**
     * addOverride stores the override keyed by its track group, so it replaces any earlier
     * override for the same group.
     */
    private static TrackSelectionParameters.Builder generateTrackSelectionBuilderByTrackIndexs(TrackSelectionParameters originalParameters, TrackGroup trackGroup, List<Integer> trackIndexList) {
        TrackSelectionOverride override = new TrackSelectionOverride(trackGroup, trackIndexList);

        return originalParameters.buildUpon().addOverride(override);
    }

    /**
     * True when any text track exists, selected or not.
     */
    public boolean hasSubtitles() {
        return !getTrackFormatListByTrackType(C.TRACK_TYPE_TEXT, false).isEmpty();
    }

    /**
     * Returns the first selected text track, or null when none is selected.
     */
    public TrackFormatInfo getCurrentTextTrackFormat() {
        List<TrackFormatInfo> currentTrackFormatList = getSelectedTrackFormatListByTrackType(C.TRACK_TYPE_TEXT);
        return currentTrackFormatList.isEmpty() ? null : currentTrackFormatList.get(0);
    }

    /**
     * Same three outcomes as getCurrentAudioTrackFormat, but for the active video format.
     */
    public TrackFormatInfo getCurrentVideoTrackFormat() {
        TrackFormatInfo trackFormatInfo = null;
        if (exoPlayer != null) {
            trackFormatInfo = new TrackFormatInfo();
            Format format = exoPlayer.getVideoFormat();
            if (format != null) {
                trackFormatInfo = TrackFormatInfo.obtain(TrackType.VIDEO_TYPE, format);
            }
        }
        return trackFormatInfo;
    }

    /**
     * Text tracks are all included whether selected or not, while audio, video and other types
     * contribute only selected tracks. Requires a player whenever the track selector has mapped
     * info; without mapped info it returns an empty list.
     */
    public List<TrackFormatInfo> getCurrentEnabledTrackFormat() {
        List<TrackFormatInfo> trackFormatInfoList = new ArrayList<>();
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = (trackSelector != null) ? trackSelector.getCurrentMappedTrackInfo() : null;
        if (mappedTrackInfo == null) {
            return trackFormatInfoList;
        }
        TrackSelectionArray trackselections = exoPlayer.getCurrentTrackSelections();
        for (int i = 0, rendererCount = mappedTrackInfo.getRendererCount(); i < rendererCount; i++) {
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);

            int trackTypeValue = mappedTrackInfo.getRendererType(i);//C.TrackType
            TrackType cpTrackType = TrackType.getTrackType(trackTypeValue);

            TrackSelection trackSelection = trackselections.get(i);
            if (trackGroups.length > 0) {
                for (int j = 0; j < trackGroups.length; j++) {
                    TrackGroup trackGroup = trackGroups.get(j);

                    for (int k = 0; k < trackGroup.length; ++k) {
                        boolean isSelected = false;
                        if (trackSelection != null) {
                            // Selected only when the selection is on this exact TrackGroup object,
                            // compared by reference, and contains index k.
                            isSelected = (trackSelection.getTrackGroup() == trackGroup) && (trackSelection.indexOf(k) != C.INDEX_UNSET);
                        }
                        Format format = trackGroup.getFormat(k);
                        if (format != null) {
                            if (trackTypeValue == C.TRACK_TYPE_TEXT) {
                                trackFormatInfoList.add(TrackFormatInfo.obtain(cpTrackType, format));
                            } else if (isSelected) {
                                trackFormatInfoList.add(TrackFormatInfo.obtain(cpTrackType, format));
                            }
                        }
                    }
                }
            }
        }
        return trackFormatInfoList;
    }

    /**
     * Never returns null: a fresh MediaTag is returned when there is no player, no current item,
     * or the item's tag is not a MediaTag.
     */
    public MediaTag getCurrentMediaTag() {
        MediaTag tag = new MediaTag();
        if (exoPlayer != null) {
            MediaItem item = exoPlayer.getCurrentMediaItem();
            if (item != null) {
                MediaItem.LocalConfiguration localConfiguration = item.localConfiguration;
                if ((localConfiguration != null) && (localConfiguration.tag instanceof MediaTag)) {
                    tag = (MediaTag) localConfiguration.tag;
                }
            }
        }
        return tag;
    }

    public MediaStreamingInfo getMediaStreamingInfo() {
        return mediaStreamingInfo;
    }

    /**
     * Returns false when no player exists.
     */
    public boolean getPlayWhenReady() {
        return exoPlayer != null ? exoPlayer.getPlayWhenReady() : false;
    }
}
