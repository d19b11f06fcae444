package com.zentevia.asiaplay.tv.events;

/**
 * Posted on the EventBus after a ticket has been redeemed for a title.
 */
public class TicketRedeemEvent {
}
