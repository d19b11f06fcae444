/*
 * Lists nine price plan label constants without fields or methods.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum PricePlanLabel {
    INTRO,
    POPUP,
    TVOD,
    SVOD,
    TICKET_PACK,
    MOVIE_PACK,
    APPLE_IAP,
    GOOGLE_IAP,
    GOOGLE_IAP_UNSUPPORTED
}
