package com.zentevia.asiaplay.tv.events;

/**
 * Posted on the EventBus after the user has logged out.
 */
public class LogoutEvent {
}
