/*
 * Lists six scenario behavior constants with no attached data.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum PricePlanScenarioBehaviorType {
    NOT_SUPPORTED,
    PLAYABLE,
    PAY_REQUIRED,
    REDEEMABLE,
    LOGIN_REQUIRED,
    UNAVAILABLE
}
