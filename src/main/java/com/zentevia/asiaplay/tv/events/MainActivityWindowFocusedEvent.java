/*
 * Carries one flag from the main activity's window: true when focus was gained, false when it was
 * lost.
 */
package com.zentevia.asiaplay.tv.events;

/**
 * Posted by the main activity when its window gains or loses focus.
 */
public class MainActivityWindowFocusedEvent {
    public final boolean hasFocus;

    public MainActivityWindowFocusedEvent(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }
}
