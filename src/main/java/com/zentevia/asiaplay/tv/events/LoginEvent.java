package com.zentevia.asiaplay.tv.events;

/**
 * Posted on the EventBus after a user has logged in and the new token is saved.
 */
public class LoginEvent {
}
