package com.zentevia.asiaplay.tv.events;

/**
 * Posted on the EventBus when the current plan read from the profile has changed.
 */
public class CurrentPlanChangeEvent {
}
