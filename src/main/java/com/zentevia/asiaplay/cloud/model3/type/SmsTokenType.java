/*
 * Lists three SMS token type constants with no fields or methods.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum SmsTokenType {
    PARENTAL_CONTROLLED,
    PASSWORD_FORGOTTEN,
    USER_ACTIVATING
}
