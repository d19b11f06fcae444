/*
 * Holds the unread count from JSON as a long; this class is not Parcelable.
 */
package com.zentevia.asiaplay.cloud.model3;

import com.google.gson.annotations.SerializedName;

public class GqlUpdateNotificationPayload {

    @SerializedName(value = "unreadCount")
    public long unreadCount;
}
