/*
 * Lists the kinds of playback a watch record can describe, each mapped to the lowercase string
 * that toString returns.
 */
package com.zentevia.streaming.core;

public enum PlayWatchVideoType
{
    MOVIE("movie"),
    EPISODE("episode"),
    TRAILER("trailer"),
    LIVE("live"),
    CHANNEL("channel"),
    DTW("dtw");

    public final String value;

    PlayWatchVideoType(String value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return value;
    }
}
