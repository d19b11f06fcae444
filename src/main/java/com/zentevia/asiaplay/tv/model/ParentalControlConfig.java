/*
 * Wraps a single ParentalControlStatus so it can be passed in a Parcel, leaving the enum's
 * encoding to ParcelUtils on both the read and write side. The no-arg constructor leaves status
 * null until a caller sets it.
 */
package com.zentevia.asiaplay.tv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.ParentalControlStatus;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;

public class ParentalControlConfig implements Parcelable {
    public ParentalControlStatus status;

    public ParentalControlConfig() {
    }

    public ParentalControlConfig(Parcel parcel) {
        // Must stay paired with ParcelUtils.writeEnum in writeToParcel so both sides agree on the
        // encoding.
        status = ParcelUtils.readEnum(ParentalControlStatus.class, parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the status is written, so the whole payload is exactly what ParcelUtils.writeEnum
     * produces for it.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        ParcelUtils.writeEnum(status, out);
    }

    public static final Creator<ParentalControlConfig> CREATOR = new Creator<ParentalControlConfig>() {
        @Override
        public ParentalControlConfig createFromParcel(Parcel parcel) {
            return new ParentalControlConfig(parcel);
        }

        @Override
        public ParentalControlConfig[] newArray(int size) {
            return new ParentalControlConfig[size];
        }
    };
}
