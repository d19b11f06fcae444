/*
 * Holds two ticket constants, TRYME and HOTPICK, with no fields.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum TicketType {
    TRYME,
    HOTPICK
}
