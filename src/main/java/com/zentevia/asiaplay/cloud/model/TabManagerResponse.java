/*
 * Wraps the list of home tab configurations found under the JSON key data.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TabManagerResponse {
    @Expose()
    @SerializedName("data")
    public List<HomeListConfig> data;
}
