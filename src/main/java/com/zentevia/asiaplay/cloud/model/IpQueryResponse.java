/*
 * Gson target for an IP-lookup reply. Each public field is marked @Expose and bound to a JSON key
 * of the same name, and getExternalIPAddress hands back the value of the query key.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IpQueryResponse {
    @Expose
    @SerializedName("as")
    public String as;
    @Expose
    @SerializedName("city")
    public String city;
    @Expose
    @SerializedName("country")
    public String country;
    @Expose
    @SerializedName("countryCode")
    public String countryCode;
    @Expose
    @SerializedName("isp")
    public String isp;
    /**
     * Primitive float, so a missing or null key leaves 0 rather than null, and the same holds for
     * lon.
     */
    @Expose
    @SerializedName("lat")
    public float lat;
    @Expose
    @SerializedName("lon")
    public float lon;
    @Expose
    @SerializedName("org")
    public String org;
    @Expose
    @SerializedName("query")
    public String query;
    @Expose
    @SerializedName("region")
    public String region;
    @Expose
    @SerializedName("regionName")
    public String regionName;
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("timezone")
    public String timezone;
    @Expose
    @SerializedName("zip")
    public String zip;
    @Expose
    @SerializedName("message")
    public String message;

    /**
     * Returns the value of the "query" key, which is null if the reply lacked it.
     */
    public String getExternalIPAddress() {
        return query;
    }
}
