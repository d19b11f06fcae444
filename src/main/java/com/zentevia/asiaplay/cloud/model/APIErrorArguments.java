/*
 * Holds one int read from the JSON key maxDeviceCount, left at 0 when the key is absent.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class APIErrorArguments {
    @SerializedName("maxDeviceCount")
    public int maxDeviceCount;
}
