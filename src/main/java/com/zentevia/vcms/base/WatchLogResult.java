/*
 * A mutable holder with one public video id field, which stays null until a caller sets it.
 */
package com.zentevia.vcms.base;

public class WatchLogResult
{
    public String videoId;

    public WatchLogResult()
    {
    }
}
