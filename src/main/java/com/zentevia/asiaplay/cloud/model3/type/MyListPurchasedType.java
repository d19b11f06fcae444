/*
 * Holds two constants, PLAYABLE and EXPIRED, with no fields or methods.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum MyListPurchasedType {
    PLAYABLE,
    EXPIRED
}
