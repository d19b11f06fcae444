/*
 * Bridges ExoPlayer callbacks to the kit's own CPExoplayerListener interface. Analytics events
 * (those carrying an EventTime) and renderer events (those without one) both arrive here. A
 * handful are fanned out, in list order, over a listener list that the constructor copies.
 * Playback state integers become one of four named callbacks, and playback parameters are reduced
 * to speed. Errors are turned into a code and message by ExoplayerUtil, except behind-live-window
 * errors, which are only logged. Every other callback either delegates to the matching interface
 * default or has an empty body, so no CP listener hears of it.
 */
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
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.util.ArrayList;


/**
 * Receives ExoPlayer analytics events and renderer events, then fans a selected subset out to
 * every CPExoplayerListener in the list. All other callbacks go to the default methods of
 * AnalyticsListener, VideoRendererEventListener or AudioRendererEventListener.
 */
public class ExoplayerCallbackListener implements AnalyticsListener, VideoRendererEventListener,
        AudioRendererEventListener {


    /**
     * Default tag only; the constructor always overwrites it with its tag argument, even when that
     * argument is null.
     */
    private String tag = "ExoplayerCallbackListener";
    public CPExoPlayer player;
    /**
     * Listeners are notified in list order, so the first entry hears each event first. The
     * initializer keeps this non-null when the constructor receives a null list. Every forwarding
     * method walks it with a for-each loop, so adding or removing entries from inside a callback
     * throws ConcurrentModificationException. Because the field is public, changes made from
     * outside between events take effect on the next event.
     */
    public ArrayList<CPExoplayerListener> cpExoplayerListenerArrayList = new ArrayList<>();


    /**
     * Copies the caller's list, so later additions or removals on the caller's list do not reach
     * this instance, while the listener objects themselves are shared. With a null list the empty
     * initializer list stays, and forwarded events are only logged.
     */
    public ExoplayerCallbackListener(CPExoPlayer player, ArrayList<CPExoplayerListener> cpExoplayerListenerArrayList, String tag) {
        if (cpExoplayerListenerArrayList != null) {
            this.cpExoplayerListenerArrayList = new ArrayList<>();
            this.cpExoplayerListenerArrayList.addAll(cpExoplayerListenerArrayList);
        }
        this.player = player;
        this.tag = tag;
    }

    /**
     * Both log helpers route through PlayerLogger with this instance's tag, so every line from one
     * instance carries the same tag.
     */
    public void logd(String msg) {
        PlayerLogger.d(tag, msg);
    }

    public void loge(String msg, Throwable error) {
        PlayerLogger.e(tag, msg, error);
    }

    /**
     * The default method runs before the CP listeners. The CP listeners receive only the fact
     * that tracks changed, not the Tracks object.
     */
    @Override
    public void onTracksChanged(EventTime eventTime, Tracks tracks) {
        AnalyticsListener.super.onTracksChanged(eventTime, tracks);
        for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
            cpExoplayerListener.onTracksInfoChanged();
        }
    }

    @Override
    public void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
        // Unlike onTracksChanged, this does not call the AnalyticsListener default, and listeners
        // get only the boolean, not the EventTime.
        logd("onIsPlayingChanged " + isPlaying);
        for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
            cpExoplayerListener.onIsPlayingChanged(isPlaying);
        }
    }

    @Override
    public void onPlayWhenReadyChanged(EventTime eventTime, boolean playWhenReady, int reason) {
        // The reason is forwarded as ExoPlayer's raw int constant. For example, a user-requested
        // play logs "onPlayWhenReadyChanged true reason: 1", and listeners receive (true, 1).
        logd("onPlayWhenReadyChanged " + playWhenReady + " reason: " + reason);
        for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
            cpExoplayerListener.onPlayWhenReady(playWhenReady, reason);
        }
    }

    @Override
    public void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters playbackParameters) {
        AnalyticsListener.super.onPlaybackParametersChanged(eventTime, playbackParameters);
        // Only the speed is forwarded and pitch is dropped, so two changes differing only in pitch
        // look identical to listeners. A switch to 1.5x playback reaches each listener as 1.5f.
        for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
            cpExoplayerListener.onPlaybackParametersChanged(playbackParameters.speed);
        }
    }

    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int playbackState) {
        // Each known state maps to exactly one callback: STATE_IDLE (1) to onIdle, STATE_BUFFERING
        // (2) to onBuffering, STATE_READY (3) to onReady, and STATE_ENDED (4) to onEnded. The log
        // shows the raw integer, so "onPlaybackStateChanged 3" means ready. Any other integer
        // falls to the empty default and reaches no listener.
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
            default:
        }
    }

    @Override
    public void onPlayerError(EventTime eventTime, PlaybackException playbackException) {
        // Every error is logged with its stack trace first, including those that are then held
        // back from listeners.
        loge("onPlayerError", playbackException);
        // Behind-live-window errors stop here. They are logged a second time, but no listener is
        // called, so listeners never see this error code.
        if (isBehindLiveWindow(playbackException)) {
            logd("onPlayerError isBehindLiveWindow ");
        } else {
            // The code and message pair is computed once and shared by all listeners; each
            // listener also receives the original exception for detail.
            PlayerErrorPair playerPlayerErrorPair = ExoplayerUtil.analyzeCodeAndMessageForExoPlaybackException(playbackException);
            for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
                cpExoplayerListener.onPlayerError(playerPlayerErrorPair.code, playerPlayerErrorPair.message, playbackException);
            }
        }
    }

    /**
     * This is the analytics overload of onRenderedFirstFrame. Listeners are notified from here.
     * The renderer overload further down only forwards to the video default method, so a listener
     * would not be notified twice if both paths fire.
     */
    @Override
    public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
        // Listeners receive neither the output object nor the render time, only the fact that a
        // first frame was rendered.
        logd("onRenderedFirstFrame");
        for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
            cpExoplayerListener.onRenderedFirstFrame();
        }
    }

    @Override
    public void onTimelineChanged(EventTime eventTime, int reason) {
        // The reason is logged but not forwarded; listeners get a bare callback with neither the
        // reason nor the timeline.
        logd("onTimelineChanged " + reason);
        for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
            cpExoplayerListener.onTimelineChanged();
        }
    }

    /**
     * Compares only the exception's top-level errorCode. Any other code returns false, and
     * onPlayerError then forwards the error to listeners as usual.
     */
    private static boolean isBehindLiveWindow(PlaybackException e) {
        if (e.errorCode != PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            return false;
        }
        return true;
    }


    /**
     * From here to the end, most overrides only call the matching interface default, so those
     * events reach no CP listener. The exceptions are onDroppedFrames, which forwards, and three
     * renderer overloads with empty bodies. Overloads taking an EventTime delegate to
     * AnalyticsListener; those without delegate to the audio or video renderer interface.
     */
    @Override
    public void onAudioAttributesChanged(EventTime eventTime, AudioAttributes audioAttributes) {
        AnalyticsListener.super.onAudioAttributesChanged(eventTime, audioAttributes);
    }

    @Override
    public void onAudioCodecError(EventTime eventTime, Exception audioCodecError) {
        // Audio codec errors are not routed to the CP listeners' onPlayerError; only errors
        // arriving at onPlayerError above reach listeners.
        AnalyticsListener.super.onAudioCodecError(eventTime, audioCodecError);
    }

    /**
     * This is the renderer-side overload, identified by having no EventTime parameter. It goes to
     * the audio renderer default method rather than the analytics one.
     */
    @Override
    public void onAudioCodecError(Exception audioCodecError) {
        AudioRendererEventListener.super.onAudioCodecError(audioCodecError);
    }

    /**
     * Deprecated three-argument analytics form. The four-argument form below adds the initialized
     * timestamp, and both only delegate.
     */
    @Override
    @Deprecated
    public void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializationDurationMs) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, decoderName, initializationDurationMs);
    }

    @Override
    public void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    /**
     * Renderer-side form without EventTime, passed to the audio renderer default.
     */
    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        AudioRendererEventListener.super.onAudioDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public void onAudioDecoderReleased(EventTime eventTime, String decoderName) {
        AnalyticsListener.super.onAudioDecoderReleased(eventTime, decoderName);
    }

    @Override
    public void onAudioDecoderReleased(String decoderName) {
        AudioRendererEventListener.super.onAudioDecoderReleased(decoderName);
    }

    @Override
    public void onAudioDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onAudioDisabled(eventTime, decoderCounters);
    }

    /**
     * The renderer-side disable event has an empty body instead of calling the default, so it is
     * dropped entirely, while the analytics overload above still calls its default.
     */
    @Override
    public void onAudioDisabled(DecoderCounters decoderCounters) {}

    @Override
    public void onAudioEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onAudioEnabled(eventTime, decoderCounters);
    }

    /**
     * Empty body as well: the renderer-side enable event goes nowhere, and its DecoderCounters are
     * not read.
     */
    @Override
    public void onAudioEnabled(DecoderCounters decoderCounters) {}

    /**
     * Deprecated renderer form without the DecoderReuseEvaluation; it and the newer form below
     * both go to the audio renderer defaults.
     */
    @Override
    @Deprecated
    public void onAudioInputFormatChanged(Format format) {
        AudioRendererEventListener.super.onAudioInputFormatChanged(format);
    }

    @Override
    public void onAudioInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        AudioRendererEventListener.super.onAudioInputFormatChanged(format, decoderReuseEvaluation);
    }

    @Override
    @Deprecated
    public void onAudioInputFormatChanged(EventTime eventTime, Format format) {
        AnalyticsListener.super.onAudioInputFormatChanged(eventTime, format);
    }

    @Override
    public void onAudioInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        AnalyticsListener.super.onAudioInputFormatChanged(eventTime, format, decoderReuseEvaluation);
    }

    /**
     * The renderer overload carries a playout start system time, while the analytics one below
     * carries a position. Each value is passed unchanged to its own default.
     */
    @Override
    public void onAudioPositionAdvancing(long playoutStartSystemTimeMs) {
        AudioRendererEventListener.super.onAudioPositionAdvancing(playoutStartSystemTimeMs);
    }

    @Override
    public void onAudioPositionAdvancing(EventTime eventTime, long positionMs) {
        AnalyticsListener.super.onAudioPositionAdvancing(eventTime, positionMs);
    }

    /**
     * Audio session id changes are not forwarded, so listeners cannot track the session id through
     * this class.
     */
    @Override
    public void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
        AnalyticsListener.super.onAudioSessionIdChanged(eventTime, audioSessionId);
    }

    @Override
    public void onAudioSinkError(EventTime eventTime, Exception audioSinkError) {
        AnalyticsListener.super.onAudioSinkError(eventTime, audioSinkError);
    }

    /**
     * Another empty renderer body: audio sink errors arriving on this path are discarded, while
     * the analytics overload above still reaches its default.
     */
    @Override
    public void onAudioSinkError(Exception audioSinkError) {}

    /**
     * Underrun details are passed through unchanged on both paths and never reach CP listeners.
     */
    @Override
    public void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        AudioRendererEventListener.super.onAudioUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    @Override
    public void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        AnalyticsListener.super.onAudioUnderrun(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    @Override
    public void onAvailableCommandsChanged(EventTime eventTime, Player.Commands availableCommands) {
        AnalyticsListener.super.onAvailableCommandsChanged(eventTime, availableCommands);
    }

    /**
     * Bandwidth estimates go only to the default; listeners get no bitrate information from this
     * class.
     */
    @Override
    public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        AnalyticsListener.super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
    }





    @Override
    public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onDownstreamFormatChanged(eventTime, mediaLoadData);
    }

    /**
     * The DRM callbacks below, including onDrmSessionManagerError, only delegate. A DRM problem
     * reaches listeners only if it also arrives at onPlayerError.
     */
    @Override
    public void onDrmKeysLoaded(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysLoaded(eventTime);
    }

    @Override
    public void onDrmKeysRemoved(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRemoved(eventTime);
    }

    @Override
    public void onDrmKeysRestored(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRestored(eventTime);
    }

    /**
     * Deprecated form without the session state; the overload below carries the state and likewise
     * only delegates.
     */
    @Override
    @Deprecated
    public void onDrmSessionAcquired(EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime);
    }

    @Override
    public void onDrmSessionAcquired(EventTime eventTime, int state) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime, state);
    }

    @Override
    public void onDrmSessionManagerError(EventTime eventTime, Exception error) {
        AnalyticsListener.super.onDrmSessionManagerError(eventTime, error);
    }

    @Override
    public void onDrmSessionReleased(EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionReleased(eventTime);
    }

    /**
     * The analytics dropped-frame count goes only to the default. Listeners learn of dropped
     * frames solely through the renderer overload onDroppedFrames below.
     */
    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        AnalyticsListener.super.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs);
    }

    /**
     * Forwards the count and elapsed time unchanged, without logging. For example, 12 frames
     * dropped over 1000 ms reach every listener as (12, 1000).
     */
    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        for (CPExoplayerListener cpExoplayerListener : cpExoplayerListenerArrayList) {
            cpExoplayerListener.onDroppedFrames(count, elapsedMs);
        }
    }

    /**
     * Inside this method, player names the Player parameter, which hides the CPExoPlayer field of
     * the same name.
     */
    @Override
    public void onEvents(Player player, Events events) {
        AnalyticsListener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(EventTime eventTime, boolean isLoading) {
        AnalyticsListener.super.onIsLoadingChanged(eventTime, isLoading);
    }

    @Override
    public void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData);
    }

    /**
     * Load errors are passed only to the default. An error that goes on to stop playback reaches
     * listeners only when it arrives at onPlayerError.
     */
    @Override
    public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        AnalyticsListener.super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
    }

    @Override
    public void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
    }

    /**
     * Deprecated counterpart of onIsLoadingChanged; neither forwards loading state.
     */
    @Override
    @Deprecated
    public void onLoadingChanged(EventTime eventTime, boolean isLoading) {
        AnalyticsListener.super.onLoadingChanged(eventTime, isLoading);
    }

    public void onMaxSeekToPreviousPositionChanged(EventTime eventTime, long maxSeekToPreviousPositionMs) {
        AnalyticsListener.super.onMaxSeekToPreviousPositionChanged(eventTime, maxSeekToPreviousPositionMs);
    }

    /**
     * Media item transitions are not forwarded, whereas timeline changes are, through
     * onTimelineChanged.
     */
    @Override
    public void onMediaItemTransition(EventTime eventTime, MediaItem mediaItem, int reason) {
        AnalyticsListener.super.onMediaItemTransition(eventTime, mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(EventTime eventTime, MediaMetadata mediaMetadata) {
        AnalyticsListener.super.onMediaMetadataChanged(eventTime, mediaMetadata);
    }

    @Override
    public void onMetadata(EventTime eventTime, Metadata metadata) {
        AnalyticsListener.super.onMetadata(eventTime, metadata);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(EventTime eventTime, int playbackSuppressionReason) {
        AnalyticsListener.super.onPlaybackSuppressionReasonChanged(eventTime, playbackSuppressionReason);
    }

    /**
     * Player release is not forwarded, so listeners receive no release callback from this class.
     */
    @Override
    public void onPlayerReleased(EventTime eventTime) {
        AnalyticsListener.super.onPlayerReleased(eventTime);
    }

    /**
     * Deprecated combined event. Listeners receive the same information separately through
     * onPlayWhenReadyChanged and onPlaybackStateChanged.
     */
    @Override
    @Deprecated
    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        AnalyticsListener.super.onPlayerStateChanged(eventTime, playWhenReady, playbackState);
    }

    public void onPlaylistMetadataChanged(EventTime eventTime, MediaMetadata playlistMetadata) {
        AnalyticsListener.super.onPlaylistMetadataChanged(eventTime, playlistMetadata);
    }

    @Override
    @Deprecated
    public void onPositionDiscontinuity(EventTime eventTime, int reason) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, reason);
    }

    /**
     * Neither discontinuity overload forwards, so seeks and automatic position jumps are not
     * reported to listeners by this class.
     */
    @Override
    public void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason);
    }

    /**
     * The renderer-side first-frame event goes only to the video default method. CP listeners are
     * notified from the analytics overload instead.
     */
    @Override
    public void onRenderedFirstFrame(Object output, long renderTimeMs) {
        VideoRendererEventListener.super.onRenderedFirstFrame(output, renderTimeMs);
    }

    @Override
    public void onRepeatModeChanged(EventTime eventTime, int repeatMode) {
        AnalyticsListener.super.onRepeatModeChanged(eventTime, repeatMode);
    }

    public void onSeekBackIncrementChanged(EventTime eventTime, long seekBackIncrementMs) {
        AnalyticsListener.super.onSeekBackIncrementChanged(eventTime, seekBackIncrementMs);
    }

    public void onSeekForwardIncrementChanged(EventTime eventTime, long seekForwardIncrementMs) {
        AnalyticsListener.super.onSeekForwardIncrementChanged(eventTime, seekForwardIncrementMs);
    }


    /**
     * Deprecated seek start; it only reaches the default.
     */
    @Override
    @Deprecated
    public void onSeekStarted(EventTime eventTime) {
        AnalyticsListener.super.onSeekStarted(eventTime);
    }

    @Override
    public void onShuffleModeChanged(EventTime eventTime, boolean shuffleModeEnabled) {
        AnalyticsListener.super.onShuffleModeChanged(eventTime, shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(EventTime eventTime, boolean skipSilenceEnabled) {
        AnalyticsListener.super.onSkipSilenceEnabledChanged(eventTime, skipSilenceEnabled);
    }

    /**
     * Renderer form of the skip-silence change, sent to the audio renderer default rather than the
     * analytics one.
     */
    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        AudioRendererEventListener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    /**
     * Surface size changes are not forwarded to listeners.
     */
    @Override
    public void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {
        AnalyticsListener.super.onSurfaceSizeChanged(eventTime, width, height);
    }


    @Override
    public void onUpstreamDiscarded(EventTime eventTime, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onUpstreamDiscarded(eventTime, mediaLoadData);
    }

    /**
     * As with audio, video codec errors stay out of the CP listeners' onPlayerError path.
     */
    @Override
    public void onVideoCodecError(EventTime eventTime, Exception videoCodecError) {
        AnalyticsListener.super.onVideoCodecError(eventTime, videoCodecError);
    }

    @Override
    public void onVideoCodecError(Exception videoCodecError) {
        VideoRendererEventListener.super.onVideoCodecError(videoCodecError);
    }

    /**
     * Deprecated three-argument form; the four-argument analytics form and the renderer form below
     * likewise only delegate.
     */
    @Override
    @Deprecated
    public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializationDurationMs) {
        AnalyticsListener.super.onVideoDecoderInitialized(eventTime, decoderName, initializationDurationMs);
    }

    @Override
    public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        AnalyticsListener.super.onVideoDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        VideoRendererEventListener.super.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public void onVideoDecoderReleased(EventTime eventTime, String decoderName) {
        AnalyticsListener.super.onVideoDecoderReleased(eventTime, decoderName);
    }

    @Override
    public void onVideoDecoderReleased(String decoderName) {
        VideoRendererEventListener.super.onVideoDecoderReleased(decoderName);
    }

    @Override
    public void onVideoDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onVideoDisabled(eventTime, decoderCounters);
    }

    /**
     * Unlike the audio renderer enable and disable overloads, the video ones call their defaults
     * rather than having empty bodies.
     */
    @Override
    public void onVideoDisabled(DecoderCounters decoderCounters) {
        VideoRendererEventListener.super.onVideoDisabled(decoderCounters);
    }

    @Override
    public void onVideoEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onVideoEnabled(eventTime, decoderCounters);
    }

    @Override
    public void onVideoEnabled(DecoderCounters decoderCounters) {
        VideoRendererEventListener.super.onVideoEnabled(decoderCounters);
    }

    /**
     * Frame processing offsets are passed through unchanged on both paths and never reach
     * listeners.
     */
    @Override
    public void onVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount) {
        VideoRendererEventListener.super.onVideoFrameProcessingOffset(totalProcessingOffsetUs, frameCount);
    }

    @Override
    public void onVideoFrameProcessingOffset(EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
        AnalyticsListener.super.onVideoFrameProcessingOffset(eventTime, totalProcessingOffsetUs, frameCount);
    }

    @Override
    @Deprecated
    public void onVideoInputFormatChanged(Format format) {
        VideoRendererEventListener.super.onVideoInputFormatChanged(format);
    }

    @Override
    public void onVideoInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        VideoRendererEventListener.super.onVideoInputFormatChanged(format, decoderReuseEvaluation);
    }

    @Override
    @Deprecated
    public void onVideoInputFormatChanged(EventTime eventTime, Format format) {
        AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format);
    }

    @Override
    public void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation);
    }

    /**
     * None of the three onVideoSizeChanged overloads forwards, so listeners are not told of size
     * or rotation changes by this class.
     */
    @Override
    @Deprecated
    public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, videoSize);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        VideoRendererEventListener.super.onVideoSizeChanged(videoSize);
    }

    /**
     * Volume changes are not forwarded; listeners must read volume elsewhere if they need it.
     */
    @Override
    public void onVolumeChanged(EventTime eventTime, float volume) {
        AnalyticsListener.super.onVolumeChanged(eventTime, volume);
    }
}
