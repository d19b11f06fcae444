/*
 * Holds two strings read from the JSON keys cellPhone and type, exposed through plain getters;
 * both stay null when absent.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class AccountTypeResult {

    @SerializedName("cellPhone")
    public String cellPhone;

    @SerializedName("type")
    public String type;

    public String getCellPhone() {
        return cellPhone;
    }

    public String getType() {
        return type;
    }
}
