package com.zentevia.asiaplay.tv.events;

/**
 * Posted sticky when the app's stored records have been cleared, so the main screen can tell the user.
 */
public class NotifyClearAppRecordEvent {
}
