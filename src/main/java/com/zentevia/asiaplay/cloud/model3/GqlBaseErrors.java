/*
 * Gson target for an error body from the server. It holds an optional code and message, device
 * details, an OAuth-style error and description pair, and a list of per-endpoint GraphQL errors,
 * with no logic of its own.
 */
package com.zentevia.asiaplay.cloud.model3;

import com.zentevia.asiaplay.cloud.model.ErrorInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlBaseErrors {
    @SerializedName("code")
    public String code;

    @SerializedName("message")
    public String message;

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("deviceName")
    public String deviceName;

    @SerializedName("info")
    public ErrorInfo info;

    @SerializedName("error")
    public String error;

    @SerializedName("error_description")
    public String error_description;

    @SerializedName("errors")
    public List<GqlEndPointError> errors;
}
