package com.zentevia.asiaplay.tv.events;

/**
 * Posted on the EventBus when the app comes back to the foreground.
 */
public class AppEnterToForegroundEvent {
}
