/*
 * Lists four parental control behavior constants, with NONE as one of the values.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum ParentalControlBehaviorType {
    NONE,
    AGE_RESTRICTED,
    PARENTAL_CONTROL_NOT_CONFIGURED,
    PIN_CODE_REQUIRED
}
