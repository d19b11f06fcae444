/*
 * Wraps the ExoPlayer track-type constants the kit handles and maps raw constants back to them.
 */
package com.zentevia.asiaplayplayerkit.exoplayer;

import com.google.android.exoplayer2.C;

/**
 * The kit's track types, each standing for one ExoPlayer {@link C.TrackType}.
 */
public enum TrackType {
    UNKNOWN_TYPE(C.TRACK_TYPE_UNKNOWN),
    AUDIO_TYPE(C.TRACK_TYPE_AUDIO),
    VIDEO_TYPE(C.TRACK_TYPE_VIDEO),
    SUBTITLE_TYPE(C.TRACK_TYPE_TEXT);

    private final int type;

    TrackType(@C.TrackType int type) {
        this.type = type;
    }

    /**
     * This gives the raw ExoPlayer constant back for library calls.
     */
    public @C.TrackType int getType() {
        return type;
    }

    /**
     * Track types the kit does not name give UNKNOWN_TYPE.
     */
    public static TrackType getTrackType(@C.TrackType int type) {
        // The scan runs in declaration order. C.TRACK_TYPE_UNKNOWN matches UNKNOWN_TYPE directly.
        for (TrackType trackType : values()) {
            if (trackType.type == type) {
                return trackType;
            }
        }
        return UNKNOWN_TYPE;
    }
}
