/*
 * Maps the JSON key cellPhone to one public string field.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class UserCellPhone {

    @SerializedName("cellPhone")
    public String cellPhone;
}
