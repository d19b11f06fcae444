package com.zentevia.asiaplay.tv.events;

/**
 * Sticky copy of AppEnterToForegroundEvent, for subscribers that register after the app came to the foreground.
 */
public class AppEnterToForegroundStickyEvent {
}
