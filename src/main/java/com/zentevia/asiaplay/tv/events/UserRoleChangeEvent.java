package com.zentevia.asiaplay.tv.events;

/**
 * Posted on the EventBus when the user's role (guest, member, paid) has changed.
 */
public class UserRoleChangeEvent {
}
