/*
 * Gson target that keeps only the result string of a reply.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class ConfirmIndiHomeOrderResult {
    @SerializedName("result")
    public String result;
}
