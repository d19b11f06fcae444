/*
 * Carries the result of a parental-control check, a status enum plus a description string, decoded
 * from JSON by the @SerializedName keys and passed between Android components through a Parcel.
 * The constructor and writeToParcel form a pair: status comes first through ParcelUtils, then
 * description as a plain string.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.ParentalControlResponseStatus;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

/**
 *   "檢查結果"
 *   type ValidateParentalControlOutput {
 *     "檢查結果狀態"
 *     status: ParentalControlResponseStatus
 *
 *     "對應錯誤訊息"
 *     description: String
 *   }
 */
public class GqlValidateParentalControlOutput implements Parcelable {
    @SerializedName("status")
    public ParentalControlResponseStatus status;

    @SerializedName("description")
    public String description;

    /**
     * This is the only constructor here, and it takes every value from the Parcel in write order.
     * CREATOR calls it when unparcelling.
     */
    public GqlValidateParentalControlOutput(Parcel in) {
        status = ParcelUtils.readEnum(ParentalControlResponseStatus.class, in);
        description = in.readString();
    }

    public static final Creator<GqlValidateParentalControlOutput> CREATOR = new Creator<GqlValidateParentalControlOutput>() {
        @Override
        public GqlValidateParentalControlOutput createFromParcel(Parcel in) {
            return new GqlValidateParentalControlOutput(in);
        }

        @Override
        public GqlValidateParentalControlOutput[] newArray(int size) {
            return new GqlValidateParentalControlOutput[size];
        }
    };

    /**
     * Returns 0 since neither value needs special marshalling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ParcelUtils.writeEnum and ParcelUtils.readEnum must stay paired for status. Writing the
        // enum any other way would misalign description.
        ParcelUtils.writeEnum(status, dest);
        // A null description is written as a null marker and reads back as null.
        dest.writeString(description);
    }
}
