package com.zentevia.asiaplay.tv.events;

/**
 * Posted on the EventBus when the app's last visible activity has gone to the background.
 */
public class AppEnterToBackgroundEvent {
}
