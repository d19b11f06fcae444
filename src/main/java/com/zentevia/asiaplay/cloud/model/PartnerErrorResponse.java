/*
 * Gson fills the three private fields from the snake_case keys error_code, error_info and status;
 * only getters are exposed, so callers cannot change a parsed response.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class PartnerErrorResponse {
    @SerializedName("error_code")
    private String errorCode;

    @SerializedName("error_info")
    private String errorInfo;

    @SerializedName("status")
    private String status;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getStatus() {
        return status;
    }
}
