/*
 * Holds two status constants, READ and UNREAD, with no fields or methods.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum GqlNotificationStatus {
    READ,
    UNREAD
}
