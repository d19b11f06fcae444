package com.zentevia.asiaplay.tv.events;

/**
 * Posted on the EventBus when playback of a video starts.
 */
public class PlayVideoHappenEvent {
}
