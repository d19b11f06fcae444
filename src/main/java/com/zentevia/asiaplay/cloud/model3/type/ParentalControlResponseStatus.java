/*
 * Lists three response status constants: SUCCESSFUL, FAILED and WAITING.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum ParentalControlResponseStatus {
    SUCCESSFUL,
    FAILED,
    WAITING
}
