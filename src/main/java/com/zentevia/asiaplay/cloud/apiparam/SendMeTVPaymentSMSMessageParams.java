/*
 * Carries the url to send in a payment SMS message, serialized under url.
 */
package com.zentevia.asiaplay.cloud.apiparam;

import com.google.gson.annotations.SerializedName;

public class SendMeTVPaymentSMSMessageParams {
    @SerializedName("url")
    public String url;

    public SendMeTVPaymentSMSMessageParams(String url) {
        this.url = url;
    }
}
