/*
 * Static, stateless helpers used around an ExoPlayer instance. They convert between milliseconds
 * and seconds, build load control, and place subtitles over zoomed video. They also turn playback
 * errors into the kit's code and message pairs, check track selections and language codes, and
 * render player values as log text. The only shared data are the immutable constants:
 * MAX_CAUSE_DEPTH bounds both cause-chain walks, and MACROLANGUAGE_MEMBERS drives language-code
 * restoring. The error analysis depends on the socket check further down, and the two subtitle
 * helpers pair a test of the view layout with the padding it calls for.
 */
package com.zentevia.asiaplayplayerkit.exoplayer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zentevia.asiaplayplayerkit.error.PlayerErrorCode;
import com.zentevia.asiaplayplayerkit.error.PlayerErrorMessage;
import com.zentevia.asiaplayplayerkit.error.PlayerErrorPair;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers around ExoPlayer: time units, load control, error analysis, track and language checks,
 * and log strings.
 */
public class ExoplayerUtil {

    /**
     * Default bottom padding fraction of the subtitle view.
     */
    private static final float DEFAULT_BOTTOM_PADDING_FRACTION = 0.08f;

    /**
     * Cause chains are followed at most this deep, so a cyclic chain cannot loop forever.
     */
    private static final int MAX_CAUSE_DEPTH = 10;

    /**
     * The "macrolanguage-language" tags ExoPlayer's normalization gives, with the usual code of
     * each language.
     */
    private static final Map<String, String> MACROLANGUAGE_MEMBERS = ImmutableMap.<String, String>builder()
            .put("ms-ind", "id")
            .put("zh-cmn", "zh")
            .put("ar-arb", "ar")
            .put("no-nob", "nb")
            .put("no-nno", "nn")
            .put("ak-twi", "tw")
            .put("hbs-bos", "bs")
            .put("hbs-hrv", "hr")
            .put("hbs-srp", "sr")
            .build();

    /**
     * Integer division truncates toward zero, so 1999 ms gives 1 and -1500 ms gives -1; sub-second
     * precision is lost.
     */
    public static long msToSecond(long ms) {
        return ms / 1000;
    }

    /**
     * There is no overflow check, so a value above Long.MAX_VALUE / 1000 wraps around.
     */
    public static long secondToMs(long second) {
        return second * 1000;
    }

    /**
     * Buffers between minBufferMs and maxBufferMs; playback starts with the library's default
     * amounts of buffered media.
     */
    public static DefaultLoadControl.Builder createDefaultLoadControl(int minBufferMs, int maxBufferMs) {
        // The builder is returned unbuilt, so callers can set more options before build(). The
        // library rejects a minBufferMs below either default playback amount, or a maxBufferMs
        // below minBufferMs.
        return new DefaultLoadControl.Builder()
                .setBufferDurationsMs(minBufferMs, maxBufferMs,
                        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS);
    }

    public static DefaultBandwidthMeter getDefaultBandwidthMeter(Context context) {
        // This is a process-wide singleton, so every player given it shares one bandwidth
        // estimate.
        return DefaultBandwidthMeter.getSingletonInstance(context);
    }

    /**
     * True when the subtitle view sits inside the aspect-ratio frame, which zoom mode enlarges past
     * the player view, so part of the subtitle area can be cut off.
     */
    public static boolean isPaddingFractionNecessary(PlayerView playerView) {
        // With no view there is nothing that zoom could crop.
        if (playerView == null) {
            return false;
        }
        View subtitleView = playerView.getSubtitleView();
        // A view with no subtitle view also gives false.
        return subtitleView != null && subtitleView.getParent() instanceof AspectRatioFrameLayout;
    }

    /**
     * Bottom padding fraction that keeps subtitles at the default height above the visible bottom
     * edge while a video of the given aspect ratio is zoomed into a view of the given size. In zoom
     * mode a video narrower than the view fills its width and overflows top and bottom by the
     * same amount. With an unknown size or ratio, or a video at least as wide as the view, the
     * default fraction is kept.
     */
    public static float getZoomInSubtitleViewBottomPadding(float viewWidth, float viewHeight, float videoAspectRatio) {
        // A video ratio equal to the view ratio fills the view exactly, so nothing overflows and
        // the default is kept. For example, a 1920x1080 view has ratio 1.78, and a 4:3 video at
        // 1.33 goes on to the calculation.
        if (viewWidth <= 0 || viewHeight <= 0 || videoAspectRatio <= 0 || videoAspectRatio >= viewWidth / viewHeight) {
            return DEFAULT_BOTTOM_PADDING_FRACTION;
        }
        // With the width filled, the frame is viewWidth / ratio tall: 1920 / (4/3) = 1440.
        float frameHeight = viewWidth / videoAspectRatio;
        // Half the overflow is cut at the bottom: (1440 - 1080) / 2 = 180.
        float hiddenBottom = (frameHeight - viewHeight) / 2;
        // The fraction is taken of the frame height because the subtitle view sits in that frame.
        // Here (180 + 0.08 * 1080) / 1440 = 266.4 / 1440 ≈ 0.185.
        return (hiddenBottom + DEFAULT_BOTTOM_PADDING_FRACTION * viewHeight) / frameHeight;
    }

    public static boolean isBehindLiveWindow(PlaybackException e) {
        // A null exception gives false rather than throwing.
        return e != null && e.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW;
    }

    /**
     * True when the selection is for this group and holds the track at trackIndex.
     */
    public static boolean isTrackEnabled(TrackSelection selection, TrackGroup group, int trackIndex) {
        // The group is compared by identity, so an equal but distinct TrackGroup object does not
        // match. trackIndex is an index within the group.
        return selection != null && selection.getTrackGroup() == group && selection.indexOf(trackIndex) != C.INDEX_UNSET;
    }

    /**
     * True for any code except null, empty and "und" (undetermined).
     */
    public static boolean isValidLanguageCode(String languageCode) {
        // The comparison is case-sensitive, so "UND" counts as valid.
        return !TextUtils.isEmpty(languageCode) && !C.LANGUAGE_UNDETERMINED.equals(languageCode);
    }

    /**
     * Turns a language code as ExoPlayer normalizes it back into the usual locale form: the
     * macrolanguage ExoPlayer puts in front of some languages is dropped and the case restored,
     * e.g. "ms-ind" gives "id" and "zh-tw" gives "zh-TW".
     */
    public static String unNormalizedToCommonLocaleString(String languageCode) {
        // A null code throws. Underscores become hyphens, so "zh_TW" is handled like "zh-TW".
        String tag = languageCode.replace('_', '-');
        // The limit of 3 keeps everything after the second hyphen in subtags[2]: "zh-cmn-hant-tw"
        // splits into "zh", "cmn" and "hant-tw".
        String[] subtags = tag.split("-", 3);
        if (subtags.length >= 2) {
            // The lookup is case-sensitive, so only lowercase pairs such as "zh-cmn" match.
            String language = MACROLANGUAGE_MEMBERS.get(subtags[0] + "-" + subtags[1]);
            if (language != null) {
                // Trailing subtags are kept: "zh-cmn-hant" becomes "zh-hant".
                tag = subtags.length == 3 ? language + "-" + subtags[2] : language;
            }
        }
        // Java's Locale restores the standard casing, so "zh-hant" gives "zh-Hant". Ill-formed
        // subtags are dropped from the result.
        return Locale.forLanguageTag(tag).toLanguageTag();
    }

    /**
     * Maps a playback error to the kit's code and message; never null.
     */
    public static PlayerErrorPair analyzeCodeAndMessageForExoPlaybackException(PlaybackException e) {
        // e must not be null.
        int errorCode = e.errorCode;
        // The first matching branch wins, so an error of any code whose cause chain holds a socket
        // failure is reported as a network error.
        if (errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED
                || errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
                || isRootCauseAsSocketException(e)) {
            return new PlayerErrorPair(PlayerErrorCode.NETWORK_ASSET_0001, PlayerErrorMessage.NETWORK_ASSET_0001);
        } else if (errorCode == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS
                || errorCode == PlaybackException.ERROR_CODE_IO_NO_PERMISSION) {
            // A bad HTTP status and a missing permission share one code.
            return new PlayerErrorPair(PlayerErrorCode.NETWORK_ASSET_0002, PlayerErrorMessage.NETWORK_ASSET_0002);
        } else if (errorCode == PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED) {
            // This is tested before the DRM range below because the license-acquisition code lies
            // inside that range.
            return new PlayerErrorPair(PlayerErrorCode.NETWORK_DRMASSET_0001, PlayerErrorMessage.NETWORK_DRMASSET_0001);
        } else if (errorCode >= PlaybackException.ERROR_CODE_DRM_UNSPECIFIED && errorCode < PlaybackException.ERROR_CODE_DRM_UNSPECIFIED + 1000) {
            return new PlayerErrorPair(PlayerErrorCode.RENDERING_DRM_0001, PlayerErrorMessage.RENDERING_DRM_0001);
        } else if (errorCode >= PlaybackException.ERROR_CODE_DECODER_INIT_FAILED && errorCode < PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED) {
            return new PlayerErrorPair(PlayerErrorCode.RENDERING_ASSET_0002, PlayerErrorMessage.RENDERING_ASSET_0002);
        }
        // Everything unmatched lands here, including unspecified, parsing and audio-track errors.
        return new PlayerErrorPair(PlayerErrorCode.RENDERING_ASSET_0001, PlayerErrorMessage.RENDERING_ASSET_0001);
    }

    /**
     * True when the throwable or one of its causes is a socket failure: a timeout, an unknown
     * host or a refused or broken connection.
     */
    public static boolean isRootCauseAsSocketException(Throwable throwable) {
        Throwable cause = throwable;
        // The test is <= rather than <, so the throwable itself plus up to 10 causes are checked,
        // 11 in all.
        for (int depth = 0; cause != null && depth <= MAX_CAUSE_DEPTH; depth++) {
            // The exception types are listed separately because SocketTimeoutException and
            // UnknownHostException are not subclasses of SocketException.
            if (cause instanceof SocketTimeoutException
                    || cause instanceof UnknownHostException
                    || cause instanceof SocketException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * The exception itself or its first cause that is an HttpDataSourceException; null if none.
     */
    public static HttpDataSource.HttpDataSourceException obtainHttpDataSourceCauseException(IOException exception) {
        // A null exception gives null, since the loop never runs.
        Throwable cause = exception;
        for (int depth = 0; cause != null && depth <= MAX_CAUSE_DEPTH; depth++) {
            if (cause instanceof HttpDataSource.HttpDataSourceException) {
                return (HttpDataSource.HttpDataSourceException) cause;
            }
            cause = cause.getCause();
        }
        return null;
    }

    public static String getFormatSupportString(@C.FormatSupport int formatSupport) {
        // This delegates to the library's own wording for each support level.
        return Util.getFormatSupportString(formatSupport);
    }

    public static String getPlayerStateString(@Player.State int state) {
        // Unknown values give "?" so that logging never throws.
        switch (state) {
            case Player.STATE_IDLE:
                return "IDLE";
            case Player.STATE_BUFFERING:
                return "BUFFERING";
            case Player.STATE_READY:
                return "READY";
            case Player.STATE_ENDED:
                return "ENDED";
            default:
                return "?";
        }
    }

    public static String getPlaybackSuppressionReasonString(@Player.PlaybackSuppressionReason int reason) {
        // Unknown reasons give "?".
        switch (reason) {
            case Player.PLAYBACK_SUPPRESSION_REASON_NONE:
                return "NONE";
            case Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS:
                return "TRANSIENT_AUDIO_FOCUS_LOSS";
            case Player.PLAYBACK_SUPPRESSION_REASON_UNSUITABLE_AUDIO_ROUTE:
                return "UNSUITABLE_AUDIO_ROUTE";
            default:
                return "?";
        }
    }

    /**
     * A null parameters object throws. Overrides are printed as a count only, while the language
     * lists print their contents.
     */
    public static String dumpTrackSelectionParametersToString(TrackSelectionParameters parameters) {
        return "maxVideoBitrate=" + parameters.maxVideoBitrate + "\n"
                + "preferredAudioLanguages=" + parameters.preferredAudioLanguages + "\n"
                + "preferredTextLanguages=" + parameters.preferredTextLanguages + "\n"
                + "disabledTrackTypes=" + parameters.disabledTrackTypes + "\n"
                + "overrides=" + parameters.overrides.size();
    }
}
