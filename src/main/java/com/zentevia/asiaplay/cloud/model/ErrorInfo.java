/*
 * Unwraps a partner error body: the JSON response object becomes partnerErrorresponse.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class ErrorInfo {
    @SerializedName("response")
    public PartnerErrorResponse partnerErrorresponse;
}
