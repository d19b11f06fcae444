/*
 * A mutable holder filled in while the renderer's tracks are mapped.
 */
package com.zentevia.asiaplayplayerkit.exoplayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

/**
 * One track of the mapped track info: its format, whether the renderer has it selected and how
 * well the renderer supports it ({@link C.FormatSupport}).
 */
public class MappingTrackDetailInfo {
    public final Format format;
    /**
     * This is false until set.
     */
    public boolean isSelected;
    /**
     * This is 0 until set, which the library defines as FORMAT_UNSUPPORTED_TYPE.
     */
    public @C.FormatSupport int trackCapability;

    public MappingTrackDetailInfo(Format format) {
        this.format = format;
    }
}
