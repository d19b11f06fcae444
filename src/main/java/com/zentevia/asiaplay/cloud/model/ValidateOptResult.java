/*
 * Gson sets the primitive valid from the "valid" key, and isValid only returns it.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

/**
 * Result of validating an OTP code; "valid" is false when the key is absent.
 */
public class ValidateOptResult {
    @SerializedName("valid")
    public boolean valid;

    public boolean isValid() {
        return valid;
    }
}
