/*
 * Generic Gson envelope for a GraphQL reply, where data maps each top-level field name to a result
 * of type T, alongside the server's code, message and error strings.
 */
package com.zentevia.asiaplay.cloud.model3;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class GqlBaseResponse<T> {
    @SerializedName("data")
    public Map<String, T> data;

    /**
     * Returns null both when the body had no data object and when responseName is absent; for
     * example, getData("login") on data {"profile": …} yields null.
     */
    public T getData(String responseName) {
        if (data != null) {
            return data.get(responseName);
        } else {
            return null;
        }
    }

    @SerializedName("code")
    public String code;

    @SerializedName("message")
    public String message;

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("deviceName")
    public String deviceName;

    @SerializedName("errors")
    public String errors;

    @SerializedName("error")
    public String error;

    @SerializedName("error_description")
    public String error_description;
}
