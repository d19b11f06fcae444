/*
 * Carries two string ids, one per field, as one request body.
 */
package com.zentevia.asiaplay.cloud.apiparam;

public class IndihomeSTBInfoParam {
    public String indiHomeId;
    public String deviceId;
}
