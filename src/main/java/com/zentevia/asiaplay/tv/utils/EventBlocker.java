/*
 * Holds only a window length, converted once to milliseconds at creation; for example, create(2,
 * TimeUnit.SECONDS) gives a windowMillis of 2000.
 */
package com.zentevia.asiaplay.tv.utils;

import java.util.concurrent.TimeUnit;

/**
 * A time window within which repeated events of one kind are to be ignored.
 */
public class EventBlocker {
    public final long windowMillis;

    /**
     * The constructor is private, so instances come only through create.
     */
    private EventBlocker(long windowMillis) {
        this.windowMillis = windowMillis;
    }

    public static EventBlocker create(long duration, TimeUnit unit) {
        return new EventBlocker(unit.toMillis(duration));
    }
}
