/*
 * Lists four preference action constants: TURN_ON, TURN_OFF, RESET and SET.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum UsePreferenceActionType {
    TURN_ON,
    TURN_OFF,
    RESET,
    SET
}
