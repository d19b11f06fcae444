/*
 * Shared string constants for media formats (dash, hls, other), the android device name and the
 * master video type. VCMSConnectionTask.Builder uses VIDEO_TYPE_MASTER as its default type query
 * value.
 */
package com.zentevia.vcms.core;

/**
 * This class holds all VCMS Android constants.
 */

public class Constants
{
    public static final String MEDIA_TYPE_DASH = "dash";

    public static final String MEDIA_TYPE_HLS = "hls";

    public static final String MEDIA_TYPE_OTHER = "other";

    public static final String ANDROID = "android";

    public static final String VIDEO_TYPE_MASTER = "master";
}
