/*
 * Gson target for one event's start and end dates plus its English and local names, descriptions
 * and URLs. Every field carries @Expose, so each is still read when the Gson instance excludes
 * fields without that annotation.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventInfo {
    @Expose
    @SerializedName("startDate")
    public String startDate;
    @Expose
    @SerializedName("endDate")
    public String endDate;
    @Expose
    @SerializedName("nameEng")
    public String nameEng;
    @Expose
    @SerializedName("nameLocal")
    public String nameLocal;
    @Expose
    @SerializedName("descriptionEng")
    public String descriptionEng;
    @Expose
    @SerializedName("descriptionLocal")
    public String descriptionLocal;
    @Expose
    @SerializedName("urlEng")
    public String urlEng;
    @Expose
    @SerializedName("urlLocal")
    public String urlLocal;
}
