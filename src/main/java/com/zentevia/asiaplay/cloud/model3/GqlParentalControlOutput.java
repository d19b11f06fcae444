/*
 * Wraps a single parental-control status enum, read from JSON through @SerializedName and copied
 * through a Parcel with the ParcelUtils enum helpers. Its whole parcel form is whatever
 * ParcelUtils.writeEnum produces, so the constructor only has to call the matching readEnum.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.ParentalControlStatus;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

public class GqlParentalControlOutput implements Parcelable {
    @SerializedName("status")
    public ParentalControlStatus status;

    public GqlParentalControlOutput(Parcel in) {
        // Must use the same enum class that writeToParcel passes to ParcelUtils.writeEnum.
        this.status = ParcelUtils.readEnum(ParentalControlStatus.class, in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeEnum(this.status, dest);
    }

    /**
     * Android looks up this field by name to rebuild the object from a Parcel.
     */
    public static final Creator<GqlParentalControlOutput> CREATOR = new Creator<GqlParentalControlOutput>() {
        @Override
        public GqlParentalControlOutput createFromParcel(Parcel source) {
            return new GqlParentalControlOutput(source);
        }

        @Override
        public GqlParentalControlOutput[] newArray(int size) {
            return new GqlParentalControlOutput[size];
        }
    };
}
