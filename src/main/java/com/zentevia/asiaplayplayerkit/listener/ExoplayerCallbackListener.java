package com.zentevia.asiaplayplayerkit.listener;

import com.zentevia.asiaplayplayerkit.error.PlayerErrorPair;
import com.zentevia.asiaplayplayerkit.exoplayer.CPExoPlayer;
import com.zentevia.asiaplayplayerkit.exoplayer.CPExoplayerListener;
import com.zentevia.asiaplayplayerkit.exoplayer.ExoplayerUtil;
import com.zentevia.asiaplayplayerkit.log.PlayerLogger;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.TracksInfo;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.AudioRendererEventDispatch;
import unnamed.VideoRendererEventDispatch;
import unnamed.AnalyticsListenerDispatch;

/**
 * Receives ExoPlayer analytics events and renderer events, then fans a selected subset out to
 * every CPExoplayerListener in the list. All other callbacks are forwarded to the
 * AnalyticsListenerDispatch, VideoRendererEventDispatch or AudioRendererEventDispatch helpers,
 * passing this instance along.
 */
public class ExoplayerCallbackListener implements AnalyticsListener, VideoRendererEventListener,
        AudioRendererEventListener {


    /**
     * The constructor overwrites this default with its tag argument, so a null tag passed there
     * reaches PlayerLogger as null.
     */
    private String tag = "ExoplayerCallbackListener";
    public CPExoPlayer player;
    /**
     * The field is public and mutable, so listeners can be added or removed after construction.
     * Changing the list while a dispatch loop is iterating over it would make the ArrayList
     * iterator throw ConcurrentModificationException.
     */
    public ArrayList<CPExoplayerListener> cpExoplayerListenerArrayList = new ArrayList<>();


    /**
     * Copies the caller's list, so later changes to the caller's list do not affect this instance.
     * A null list leaves the empty list from the field initializer in place, which means every
     * event is then delivered to no listeners.
     */
    public ExoplayerCallbackListener(CPExoPlayer player, ArrayList<CPExoplayerListener> cpExoplayerListenerArrayList, String tag) {
        if (cpExoplayerListenerArrayList != null) {
            this.cpExoplayerListenerArrayList = new ArrayList<>();
            this.cpExoplayerListenerArrayList.addAll(cpExoplayerListenerArrayList);
        }
        this.player = player;
        this.tag = tag;
    }

    public void logd(String msg) {
        PlayerLogger.d(tag, msg);
    }

    public void loge(String msg, Throwable error) {
        PlayerLogger.e(tag, msg, error);
    }

    /**
     * The dispatch helper runs before the CP listeners. The CP listeners receive only the fact
     * that tracks changed, not the TracksInfo object.
     */
    @Override
    public void onTracksInfoChanged(EventTime eventTime, TracksInfo tracksInfo) {
        AnalyticsListenerDispatch.onTracksInfoChanged(this, eventTime, tracksInfo);
        for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
            cpExoplayerListener.onTracksInfoChanged();
        }
    }

    /**
     * Each listener is called in list order on the calling thread. If one listener throws, the
     * listeners after it are not called.
     */
    @Override
    public void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
        logd("onIsPlayingChanged " + isPlaying);
        for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
            cpExoplayerListener.onIsPlayingChanged(isPlaying);
        }
    }

    @Override
    public void onPlayWhenReadyChanged(EventTime eventTime, boolean playWhenReady, int reason) {
        logd("onPlayWhenReadyChanged " + playWhenReady + " reason: " + reason);
        for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
            cpExoplayerListener.onPlayWhenReady(playWhenReady, reason);
        }
    }

    /**
     * Only the playback speed is passed on to listeners. Any change that affects pitch alone still
     * triggers the callback, but the value listeners receive is the same speed as before.
     */
    @Override
    public void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters playbackParameters) {
        AnalyticsListenerDispatch.onPlaybackParametersChanged(this, eventTime, playbackParameters);
        for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
            cpExoplayerListener.onPlaybackParametersChanged(playbackParameters.speed);
        }
    }

    /**
     * Each ExoPlayer playback state maps to exactly one listener method. The state is logged
     * before the switch, so a value not covered by the cases is still recorded in the log even
     * though no listener hears about it.
     */
    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int playbackState) {
        logd("onPlaybackStateChanged " + playbackState);
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
                    cpExoplayerListener.onBuffering();
                }
                break;
            case Player.STATE_ENDED:
                for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
                    cpExoplayerListener.onEnded();
                }
                break;
            case Player.STATE_IDLE:
                for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
                    cpExoplayerListener.onIdle();
                }
                break;
            case Player.STATE_READY:
                for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
                    cpExoplayerListener.onReady();
                }
                break;
            // An unknown state is ignored on purpose and nothing is dispatched for it.
            default:
        }
    }

    /**
     * Every error is logged first. Listeners are told about the error only when it is not a
     * behind-live-window error.
     */
    @Override
    public void onPlayerError(EventTime eventTime, PlaybackException playbackException) {
        loge("onPlayerError", playbackException);
        // When playback has fallen behind the live window, listeners get no error callback at all.
        // Only a debug line is written here, so any recovery, such as seeking back to the live
        // edge, has to happen somewhere else.
        if (isBehindLiveWindow(playbackException)) {
            logd("onPlayerError isBehindLiveWindow ");
        } else {
            // The result is used without a null check. If the util ever returned null, the loop
            // below would throw a NullPointerException on the first listener, and only when the
            // list is non-empty.
            PlayerErrorPair playerPlayerErrorPair = ExoplayerUtil.analyzeCodeAndMessageForExoPlaybackException(playbackException);
            for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
                cpExoplayerListener.onPlayerError(playerPlayerErrorPair.code, playerPlayerErrorPair.message, playbackException);
            }
        }
    }

    /**
     * This is the analytics overload of onRenderedFirstFrame. Listeners are notified from here.
     * The renderer overload further down only forwards to the video dispatch helper, so a listener
     * would not be notified twice if both paths fire.
     */
    @Override
    public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
        logd("onRenderedFirstFrame");
        for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
            cpExoplayerListener.onRenderedFirstFrame();
        }
    }

    @Override
    public void onTimelineChanged(EventTime eventTime, int reason) {
        logd("onTimelineChanged " + reason);
        for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
            cpExoplayerListener.onTimelineChanged();
        }
    }

    /**
     * Returns true only when the error code equals ERROR_CODE_BEHIND_LIVE_WINDOW. The exception's
     * cause is not inspected.
     */
    private static boolean isBehindLiveWindow(PlaybackException e) {
        if (e.errorCode != PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            return false;
        }
        return true;
    }


    @Override
    public void onAudioAttributesChanged(EventTime eventTime, AudioAttributes audioAttributes) {
        AnalyticsListenerDispatch.onAudioAttributesChanged(this, eventTime, audioAttributes);
    }

    @Override
    public void onAudioCodecError(EventTime eventTime, Exception audioCodecError) {
        AnalyticsListenerDispatch.onAudioCodecError(this, eventTime, audioCodecError);
    }

    /**
     * This is the renderer-side overload, identified by having no EventTime parameter. It goes to
     * the audio renderer dispatch helper rather than the analytics one.
     */
    @Override
    public void onAudioCodecError(Exception audioCodecError) {
        AudioRendererEventDispatch.onAudioCodecError(this, audioCodecError);
    }

    @Override
    @Deprecated
    public void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializationDurationMs) {
        AnalyticsListenerDispatch.onAudioDecoderInitialized(this, eventTime, decoderName, initializationDurationMs);
    }

    @Override
    public void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        AnalyticsListenerDispatch.onAudioDecoderInitialized(this, eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        AudioRendererEventDispatch.onAudioDecoderInitialized(this, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public void onAudioDecoderReleased(EventTime eventTime, String decoderName) {
        AnalyticsListenerDispatch.onAudioDecoderReleased(this, eventTime, decoderName);
    }

    @Override
    public void onAudioDecoderReleased(String decoderName) {
        AudioRendererEventDispatch.onAudioDecoderReleased(this, decoderName);
    }

    @Override
    public void onAudioDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListenerDispatch.onAudioDisabled(this, eventTime, decoderCounters);
    }

    /**
     * This renderer callback is intentionally a no-op. The analytics overload above still forwards
     * the event.
     */
    @Override
    public void onAudioDisabled(DecoderCounters decoderCounters) {}

    @Override
    public void onAudioEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListenerDispatch.onAudioEnabled(this, eventTime, decoderCounters);
    }

    /**
     * This renderer callback is intentionally a no-op. The analytics overload above still forwards
     * the event.
     */
    @Override
    public void onAudioEnabled(DecoderCounters decoderCounters) {}

    @Override
    @Deprecated
    public void onAudioInputFormatChanged(Format format) {
        AudioRendererEventDispatch.onAudioInputFormatChanged(this, format);
    }

    @Override
    public void onAudioInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        AudioRendererEventDispatch.onAudioInputFormatChanged(this, format, decoderReuseEvaluation);
    }

    @Override
    @Deprecated
    public void onAudioInputFormatChanged(EventTime eventTime, Format format) {
        AnalyticsListenerDispatch.onAudioInputFormatChanged(this, eventTime, format);
    }

    @Override
    public void onAudioInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        AnalyticsListenerDispatch.onAudioInputFormatChanged(this, eventTime, format, decoderReuseEvaluation);
    }

    @Override
    public void onAudioPositionAdvancing(long playoutStartSystemTimeMs) {
        AudioRendererEventDispatch.onAudioPositionAdvancing(this, playoutStartSystemTimeMs);
    }

    @Override
    public void onAudioPositionAdvancing(EventTime eventTime, long positionMs) {
        AnalyticsListenerDispatch.onAudioPositionAdvancing(this, eventTime, positionMs);
    }

    @Override
    public void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
        AnalyticsListenerDispatch.onAudioSessionIdChanged(this, eventTime, audioSessionId);
    }

    @Override
    public void onAudioSinkError(EventTime eventTime, Exception audioSinkError) {
        AnalyticsListenerDispatch.onAudioSinkError(this, eventTime, audioSinkError);
    }

    /**
     * This renderer callback is a no-op, so sink errors reach only the analytics dispatch through
     * the EventTime overload.
     */
    @Override
    public void onAudioSinkError(Exception audioSinkError) {}

    @Override
    public void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        AudioRendererEventDispatch.onAudioUnderrun(this, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    @Override
    public void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        AnalyticsListenerDispatch.onAudioUnderrun(this, eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    @Override
    public void onAvailableCommandsChanged(EventTime eventTime, Player.Commands availableCommands) {
        AnalyticsListenerDispatch.onAvailableCommandsChanged(this, eventTime, availableCommands);
    }

    @Override
    public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        AnalyticsListenerDispatch.onBandwidthEstimate(this, eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
    }

    @Override
    @Deprecated
    public void onDecoderDisabled(EventTime eventTime, int trackType, DecoderCounters decoderCounters) {
        AnalyticsListenerDispatch.onDecoderDisabled(this, eventTime, trackType, decoderCounters);
    }

    @Override
    @Deprecated
    public void onDecoderEnabled(EventTime eventTime, int trackType, DecoderCounters decoderCounters) {
        AnalyticsListenerDispatch.onDecoderEnabled(this, eventTime, trackType, decoderCounters);
    }

    @Override
    @Deprecated
    public void onDecoderInitialized(EventTime eventTime, int trackType, String decoderName, long initializationDurationMs) {
        AnalyticsListenerDispatch.onDecoderInitialized(this, eventTime, trackType, decoderName, initializationDurationMs);
    }

    @Override
    @Deprecated
    public void onDecoderInputFormatChanged(EventTime eventTime, int trackType, Format format) {
        AnalyticsListenerDispatch.onDecoderInputFormatChanged(this, eventTime, trackType, format);
    }

    @Override
    public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
        AnalyticsListenerDispatch.onDownstreamFormatChanged(this, eventTime, mediaLoadData);
    }

    @Override
    public void onDrmKeysLoaded(EventTime eventTime) {
        AnalyticsListenerDispatch.onDrmKeysLoaded(this, eventTime);
    }

    @Override
    public void onDrmKeysRemoved(EventTime eventTime) {
        AnalyticsListenerDispatch.onDrmKeysRemoved(this, eventTime);
    }

    @Override
    public void onDrmKeysRestored(EventTime eventTime) {
        AnalyticsListenerDispatch.onDrmKeysRestored(this, eventTime);
    }

    @Override
    @Deprecated
    public void onDrmSessionAcquired(EventTime eventTime) {
        AnalyticsListenerDispatch.onDrmSessionAcquired(this, eventTime);
    }

    @Override
    public void onDrmSessionAcquired(EventTime eventTime, int state) {
        AnalyticsListenerDispatch.onDrmSessionAcquired(this, eventTime, state);
    }

    @Override
    public void onDrmSessionManagerError(EventTime eventTime, Exception error) {
        AnalyticsListenerDispatch.onDrmSessionManagerError(this, eventTime, error);
    }

    @Override
    public void onDrmSessionReleased(EventTime eventTime) {
        AnalyticsListenerDispatch.onDrmSessionReleased(this, eventTime);
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        AnalyticsListenerDispatch.onDroppedVideoFrames(this, eventTime, droppedFrames, elapsedMs);
    }

    /**
     * This renderer callback, not the analytics onDroppedVideoFrames, is the only source of
     * dropped-frame counts for the CP listeners.
     */
    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
            cpExoplayerListener.onDroppedFrames(count, elapsedMs);
        }
    }

    @Override
    public void onEvents(Player player, Events events) {
        AnalyticsListenerDispatch.onEvents(this, player, events);
    }

    @Override
    public void onIsLoadingChanged(EventTime eventTime, boolean isLoading) {
        AnalyticsListenerDispatch.onIsLoadingChanged(this, eventTime, isLoading);
    }

    @Override
    public void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListenerDispatch.onLoadCanceled(this, eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListenerDispatch.onLoadCompleted(this, eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        AnalyticsListenerDispatch.onLoadError(this, eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
    }

    @Override
    public void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListenerDispatch.onLoadStarted(this, eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    @Deprecated
    public void onLoadingChanged(EventTime eventTime, boolean isLoading) {
        AnalyticsListenerDispatch.onLoadingChanged(this, eventTime, isLoading);
    }

    public void onMaxSeekToPreviousPositionChanged(EventTime eventTime, long maxSeekToPreviousPositionMs) {
        AnalyticsListenerDispatch.onMaxSeekToPreviousPositionChanged(this, eventTime, maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMediaItemTransition(EventTime eventTime, MediaItem mediaItem, int reason) {
        AnalyticsListenerDispatch.onMediaItemTransition(this, eventTime, mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(EventTime eventTime, MediaMetadata mediaMetadata) {
        AnalyticsListenerDispatch.onMediaMetadataChanged(this, eventTime, mediaMetadata);
    }

    @Override
    public void onMetadata(EventTime eventTime, Metadata metadata) {
        AnalyticsListenerDispatch.onMetadata(this, eventTime, metadata);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(EventTime eventTime, int playbackSuppressionReason) {
        AnalyticsListenerDispatch.onPlaybackSuppressionReasonChanged(this, eventTime, playbackSuppressionReason);
    }

    @Override
    public void onPlayerReleased(EventTime eventTime) {
        AnalyticsListenerDispatch.onPlayerReleased(this, eventTime);
    }

    @Override
    @Deprecated
    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        AnalyticsListenerDispatch.onPlayerStateChanged(this, eventTime, playWhenReady, playbackState);
    }

    public void onPlaylistMetadataChanged(EventTime eventTime, MediaMetadata playlistMetadata) {
        AnalyticsListenerDispatch.onPlaylistMetadataChanged(this, eventTime, playlistMetadata);
    }

    @Override
    @Deprecated
    public void onPositionDiscontinuity(EventTime eventTime, int reason) {
        AnalyticsListenerDispatch.onPositionDiscontinuity(this, eventTime, reason);
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        AnalyticsListenerDispatch.onPositionDiscontinuity(this, eventTime, oldPosition, newPosition, reason);
    }

    /**
     * The renderer-side first-frame event goes only to the video dispatch helper. CP listeners are
     * notified from the analytics overload instead.
     */
    @Override
    public void onRenderedFirstFrame(Object output, long renderTimeMs) {
        VideoRendererEventDispatch.onRenderedFirstFrame(this, output, renderTimeMs);
    }

    @Override
    public void onRepeatModeChanged(EventTime eventTime, int repeatMode) {
        AnalyticsListenerDispatch.onRepeatModeChanged(this, eventTime, repeatMode);
    }

    public void onSeekBackIncrementChanged(EventTime eventTime, long seekBackIncrementMs) {
        AnalyticsListenerDispatch.onSeekBackIncrementChanged(this, eventTime, seekBackIncrementMs);
    }

    public void onSeekForwardIncrementChanged(EventTime eventTime, long seekForwardIncrementMs) {
        AnalyticsListenerDispatch.onSeekForwardIncrementChanged(this, eventTime, seekForwardIncrementMs);
    }

    @Override
    @Deprecated
    public void onSeekProcessed(EventTime eventTime) {
        AnalyticsListenerDispatch.onSeekProcessed(this, eventTime);
    }

    @Override
    @Deprecated
    public void onSeekStarted(EventTime eventTime) {
        AnalyticsListenerDispatch.onSeekStarted(this, eventTime);
    }

    @Override
    public void onShuffleModeChanged(EventTime eventTime, boolean shuffleModeEnabled) {
        AnalyticsListenerDispatch.onShuffleModeChanged(this, eventTime, shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(EventTime eventTime, boolean skipSilenceEnabled) {
        AnalyticsListenerDispatch.onSkipSilenceEnabledChanged(this, eventTime, skipSilenceEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        AudioRendererEventDispatch.onSkipSilenceEnabledChanged(this, skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {
        AnalyticsListenerDispatch.onSurfaceSizeChanged(this, eventTime, width, height);
    }

    @Override
    @Deprecated
    public void onTracksChanged(EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        AnalyticsListenerDispatch.onTracksChanged(this, eventTime, trackGroups, trackSelections);
    }

    @Override
    public void onUpstreamDiscarded(EventTime eventTime, MediaLoadData mediaLoadData) {
        AnalyticsListenerDispatch.onUpstreamDiscarded(this, eventTime, mediaLoadData);
    }

    @Override
    public void onVideoCodecError(EventTime eventTime, Exception videoCodecError) {
        AnalyticsListenerDispatch.onVideoCodecError(this, eventTime, videoCodecError);
    }

    @Override
    public void onVideoCodecError(Exception videoCodecError) {
        VideoRendererEventDispatch.onVideoCodecError(this, videoCodecError);
    }

    @Override
    @Deprecated
    public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializationDurationMs) {
        AnalyticsListenerDispatch.onVideoDecoderInitialized(this, eventTime, decoderName, initializationDurationMs);
    }

    @Override
    public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        AnalyticsListenerDispatch.onVideoDecoderInitialized(this, eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        VideoRendererEventDispatch.onVideoDecoderInitialized(this, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public void onVideoDecoderReleased(EventTime eventTime, String decoderName) {
        AnalyticsListenerDispatch.onVideoDecoderReleased(this, eventTime, decoderName);
    }

    @Override
    public void onVideoDecoderReleased(String decoderName) {
        VideoRendererEventDispatch.onVideoDecoderReleased(this, decoderName);
    }

    @Override
    public void onVideoDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListenerDispatch.onVideoDisabled(this, eventTime, decoderCounters);
    }

    @Override
    public void onVideoDisabled(DecoderCounters decoderCounters) {
        VideoRendererEventDispatch.onVideoDisabled(this, decoderCounters);
    }

    @Override
    public void onVideoEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListenerDispatch.onVideoEnabled(this, eventTime, decoderCounters);
    }

    @Override
    public void onVideoEnabled(DecoderCounters decoderCounters) {
        VideoRendererEventDispatch.onVideoEnabled(this, decoderCounters);
    }

    @Override
    public void onVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount) {
        VideoRendererEventDispatch.onVideoFrameProcessingOffset(this, totalProcessingOffsetUs, frameCount);
    }

    @Override
    public void onVideoFrameProcessingOffset(EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
        AnalyticsListenerDispatch.onVideoFrameProcessingOffset(this, eventTime, totalProcessingOffsetUs, frameCount);
    }

    @Override
    @Deprecated
    public void onVideoInputFormatChanged(Format format) {
        VideoRendererEventDispatch.onVideoInputFormatChanged(this, format);
    }

    @Override
    public void onVideoInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        VideoRendererEventDispatch.onVideoInputFormatChanged(this, format, decoderReuseEvaluation);
    }

    @Override
    @Deprecated
    public void onVideoInputFormatChanged(EventTime eventTime, Format format) {
        AnalyticsListenerDispatch.onVideoInputFormatChanged(this, eventTime, format);
    }

    @Override
    public void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        AnalyticsListenerDispatch.onVideoInputFormatChanged(this, eventTime, format, decoderReuseEvaluation);
    }

    @Override
    @Deprecated
    public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        AnalyticsListenerDispatch.onVideoSizeChanged(this, eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        AnalyticsListenerDispatch.onVideoSizeChanged(this, eventTime, videoSize);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        VideoRendererEventDispatch.onVideoSizeChanged(this, videoSize);
    }

    @Override
    public void onVolumeChanged(EventTime eventTime, float volume) {
        AnalyticsListenerDispatch.onVolumeChanged(this, eventTime, volume);
    }
}
