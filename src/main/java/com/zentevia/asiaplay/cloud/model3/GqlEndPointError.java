/*
 * Maps an error object from an endpoint response through Gson only; unlike its siblings it is not
 * Parcelable.
 */
package com.zentevia.asiaplay.cloud.model3;

import com.google.gson.annotations.SerializedName;

public class GqlEndPointError {
    /**
     * Declared as Object, so Gson builds whatever generic shape the JSON holds, such as a map,
     * list, string or number.
     */
    @SerializedName("stackTrace")
    public Object stackTrace;

    @SerializedName("code")
    public String code;

    @SerializedName("message")
    public String message;

    @SerializedName("arguments")
    public ErrorArgument arguments;

    public static class ErrorArgument {
        @SerializedName("maxDeviceCount")
        public int maxDeviceCount;

        @SerializedName("reason")
        public String reason;
    }
}
