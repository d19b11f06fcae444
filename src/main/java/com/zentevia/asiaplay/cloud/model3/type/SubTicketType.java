/*
 * Lists five sub-ticket constants; TRYME also appears in TicketType, but the two are distinct
 * types.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum SubTicketType {
    TRYME,
    SVOD,
    CS,
    TVOD_PACK,
    RETENTION
}
