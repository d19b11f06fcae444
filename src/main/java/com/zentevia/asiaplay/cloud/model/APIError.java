/*
 * Extends the inherited error model with a client limit, device-limit arguments and an optional
 * local Throwable, and reduces the two error styles to one code and one printable summary.
 */
package com.zentevia.asiaplay.cloud.model;

import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors;
import com.google.gson.annotations.SerializedName;

public class APIError extends GqlBaseErrors {

    public Throwable throwable;
    @SerializedName("clientLimit")
    public String clientLimit;
    /**
     * 在 arguments 裡會帶 maxDeviceCount 進來
     */
    @SerializedName("arguments")
    public APIErrorArguments arguments;

    /**
     * The error code of either style: code when it is set, otherwise the OAuth error.
     */
    public String getErrorCode() {
        // With code "" and error "invalid_grant" this returns invalid_grant; with both null it
        // returns null.
        return code != null && !code.isEmpty() ? code : error;
    }

    /**
     * A part appears only when its leading value is non-null, so code 401 with message x gives
     * APIError[-( 401 x)-]; the paired message or description is printed even when it is null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("APIError[");
        if (code != null) {
            sb.append("-( ").append(code).append(" ").append(message).append(")-");
        }
        if (error != null) {
            sb.append("-( ").append(error).append(" ").append(error_description).append(")-");
        }
        if (throwable != null) {
            sb.append("-( ").append(throwable.toString()).append(")-");
        }
        sb.append("]");
        return sb.toString();
    }
}
