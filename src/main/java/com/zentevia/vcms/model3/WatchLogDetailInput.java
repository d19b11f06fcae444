/*
 * Gson model of one watch log detail: the playback action, the current second, and error and
 * device properties. ActionType declares no SerializedName on its constants, so Gson writes each
 * one by its constant name.
 */
package com.zentevia.vcms.model3;

import com.google.gson.annotations.SerializedName;

public class WatchLogDetailInput {
    @SerializedName("actionType")
    public ActionType actionType;
    @SerializedName("currentSecond")
    public int currentSecond;
    @SerializedName("errorProperties")
    public ErrorProperties errorProperties;
    @SerializedName("deviceProperties")
    public DeviceProperties deviceProperties;

    @Override
    public String toString() {
        return "WatchLogDetailInput{" +
                "actionType=" + actionType +
                ", currentSecond=" + currentSecond +
                ", errorProperties=" + errorProperties +
                ", deviceProperties=" + deviceProperties +
                '}';
    }
}
