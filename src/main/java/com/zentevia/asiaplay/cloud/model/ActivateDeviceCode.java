/*
 * Declares one string property under the JSON key activateDeviceCode and gives Gson an adapter for
 * it.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

public abstract class ActivateDeviceCode {

    @SerializedName("activateDeviceCode")
    public abstract String activateDeviceCode();

    /**
     * Returns a new adapter bound to the given Gson on each call.
     */
    public static TypeAdapter<ActivateDeviceCode> typeAdapter(Gson gson) {
        return new AutoValue_ActivateDeviceCode.GsonTypeAdapter(gson);
    }
}
