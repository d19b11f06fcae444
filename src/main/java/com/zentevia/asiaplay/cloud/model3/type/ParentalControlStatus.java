/*
 * Lists three parental control states: NONE, ENABLED and DISABLED.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum ParentalControlStatus {
    NONE,
    ENABLED,
    DISABLED
}
