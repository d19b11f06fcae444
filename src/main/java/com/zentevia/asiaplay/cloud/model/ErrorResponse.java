/*
 * Captures server errors in either of two shapes, code with message or error with
 * error_description, and normalises them through getErrorCode and getErrorMessage, which return
 * the first non-null field or an empty string.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONObject;

public class ErrorResponse implements Parcelable {
    public String code;
    public String message;

    public String error;
    public String error_description;

    public static ErrorResponse getInstanceFromJson(JSONObject jsonObject) {
        // Converts the object back to JSON text so Gson maps keys onto the field names as spelled,
        // for example error_description.
        return new Gson().fromJson(jsonObject.toString(), ErrorResponse.class);
    }

    public static final Creator<ErrorResponse> CREATOR = new Creator<ErrorResponse>() {
        public ErrorResponse createFromParcel(Parcel source) {
            return new ErrorResponse(source);
        }

        public ErrorResponse[] newArray(int size) {
            return new ErrorResponse[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(error);
        dest.writeString(error_description);
    }

    public ErrorResponse(Parcel in) {
        code = in.readString();
        message = in.readString();

        error = in.readString();
        error_description = in.readString();
    }

    @Override
    public String toString() {
        return "[error: " + getErrorCode() + "]";
    }

    /**
     * Example: {"error":"invalid_grant"} leaves code null, so the result is invalid_grant; with
     * neither key present it is "", never null.
     */
    public String getErrorCode() {
        String retCode = code;
        if (retCode == null) {
            retCode = error;
        }

        if (retCode == null) {
            retCode = "";
        }

        return retCode;
    }

    public String getErrorMessage() {
        // Same fallback as getErrorCode: message first, then error_description, then "".
        String retMessage = message;
        if (retMessage == null) {
            retMessage = error_description;
        }

        if (retMessage == null) {
            retMessage = "";
        }

        return retMessage;
    }
}
