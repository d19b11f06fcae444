/*
 * Gson-mapped error details read from the JSON keys code, message and stackTrace, all held as
 * plain strings for display.
 */
package com.zentevia.vcms.model3;

import com.google.gson.annotations.SerializedName;

public class ErrorProperties {

    @SerializedName("code")
    public String code;

    @SerializedName("message")
    public String message;

    /**
     * The whole trace is one string, which toString embeds unchanged.
     */
    @SerializedName("stackTrace")
    public String stackTrace;

    @Override
    public String toString() {
        return "ErrorProperties{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", stackTrace='" + stackTrace + '\'' +
                '}';
    }
}
