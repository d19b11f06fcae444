/*
 * Wraps one url for a short-link request, serialized under url.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import com.google.gson.annotations.SerializedName;

public class ShortLinkParams {
    @SerializedName("url")
    public String url;

    public ShortLinkParams(String url) {
        this.url = url;
    }
}
