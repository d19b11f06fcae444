/*
 * Result of an SMS token request: a status, a description, the token and two period strings. Gson
 * fills it from JSON. Parcel reading and writing go through the ParcelUtils readEnum and writeEnum
 * pair for the status, then four strings in a fixed order.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.ParentalControlResponseStatus;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

public class GqlSmsTokenOutput implements Parcelable {

    @SerializedName("description")
    public String description;
    /**
     * The JSON key differs from the field name, so Gson matches on the annotation value and
     * renaming the field leaves the wire format unchanged.
     */
    @SerializedName("expiryPeriod")
    public String expiryPeriodDuration;
    /**
     * Also mapped by annotation, from the retryPeriod key to a differently named field.
     */
    @SerializedName("retryPeriod")
    public String retryPeriodDuration;
    @SerializedName("status")
    public ParentalControlResponseStatus status;
    @SerializedName("token")
    public String token;

    public GqlSmsTokenOutput(Parcel in) {
        // The status must be decoded with the same ParcelUtils pair that writes it, and before any
        // string, because writeToParcel emits it first.
        status = ParcelUtils.readEnum(ParentalControlResponseStatus.class, in);
        description = in.readString();
        token = in.readString();
        expiryPeriodDuration = in.readString();
        retryPeriodDuration = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Paired with ParcelUtils.readEnum in the constructor. Changing one without the other
        // would corrupt every later field.
        ParcelUtils.writeEnum(status, dest);
        dest.writeString(description);
        dest.writeString(token);
        dest.writeString(expiryPeriodDuration);
        dest.writeString(retryPeriodDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlSmsTokenOutput> CREATOR = new Creator<GqlSmsTokenOutput>() {
        @Override
        public GqlSmsTokenOutput createFromParcel(Parcel in) {
            return new GqlSmsTokenOutput(in);
        }

        @Override
        public GqlSmsTokenOutput[] newArray(int size) {
            return new GqlSmsTokenOutput[size];
        }
    };

}
