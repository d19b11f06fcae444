/*
 * Lists five notification label constants with no fields or methods.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum GqlNotificationLabel {
    CAMPAIGN,
    ANNOUNCEMENT,
    ACTIVITY,
    REMINDER,
    POPUP
}
