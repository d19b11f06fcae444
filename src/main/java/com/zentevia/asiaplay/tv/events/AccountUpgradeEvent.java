package com.zentevia.asiaplay.tv.events;

/**
 * Posted on the EventBus when the account has been upgraded to a paid plan.
 */
public class AccountUpgradeEvent {
}
