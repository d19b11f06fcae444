/*
 * Callbacks through which player events reach a listener: timeline, track, play-state and speed
 * changes, first frame, dropped frames, DRM and playback errors, and one method per playback
 * state. Only onPlayWhenReady has an empty default, so implementers may skip it.
 */
package com.zentevia.asiaplayplayerkit.exoplayer;

/**
 * ════════════════════════════════════════
 * ExoPlayer Event Callback Interface
 * ════════════════════════════════════════
 */

public interface CPExoplayerListener {

    void onTimelineChanged();

    void onIsPlayingChanged(boolean playing);

    default void onPlayWhenReady(boolean playWhenReady, int reason) {
    }

    void onPlayerError(String errorCodeName, String errorMessage, Throwable error);

    void onPlaybackParametersChanged(float playbackSpeedRate);

    void onRenderedFirstFrame();

    void onUnsupportedDrm(Throwable exception);

    void onDroppedFrames(int count, long elapsedMs);

    void onTracksInfoChanged();

    void onBuffering();

    void onReady();

    void onEnded();

    void onIdle();
}
