/*
 * Holds the valid flag from the JSON key valid and passes it through a Parcel.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ValidActivationTokenResult implements Parcelable {
    @SerializedName("valid")
    public boolean valid;

    public ValidActivationTokenResult(Parcel in) {
        // A boolean is stored as one byte: writeToParcel writes 1 for true and 0 for false, and
        // any nonzero byte read here counts as true.
        valid = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (valid ? 1 : 0));
    }

    public static final Creator<ValidActivationTokenResult> CREATOR = new Creator<ValidActivationTokenResult>() {
        @Override
        public ValidActivationTokenResult createFromParcel(Parcel in) {
            return new ValidActivationTokenResult(in);
        }

        @Override
        public ValidActivationTokenResult[] newArray(int size) {
            return new ValidActivationTokenResult[size];
        }
    };

    public boolean isValid() {
        return valid;
    }
}
