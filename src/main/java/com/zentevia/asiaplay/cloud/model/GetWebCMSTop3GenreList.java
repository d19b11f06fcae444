/*
 * Gson result holder that reads the JSON key "b_type" into a BType, exposed only through getBType.
 */
package com.zentevia.asiaplay.cloud.model;

import com.zentevia.asiaplay.cloud.model.webCms.BType;
import com.google.gson.annotations.SerializedName;

public class GetWebCMSTop3GenreList {
    @SerializedName("b_type")
    private BType bType;

    public BType getBType() {
        return bType;
    }
}
