/*
 * Parcels a MonthPriceDesc by writing its one InitializedFeatureInfo as a nested Parcelable, and
 * rebuilds it from that single read.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_MonthPriceDesc extends $AutoValue_MonthPriceDesc {

    public static final Parcelable.Creator<AutoValue_MonthPriceDesc> CREATOR = new Parcelable.Creator<AutoValue_MonthPriceDesc>() {
        @Override
        public AutoValue_MonthPriceDesc createFromParcel(Parcel in) {
            // The cast assumes the only item in the parcel is the InitializedFeatureInfo written
            // by writeToParcel. A null written there is read back as null.
            return new AutoValue_MonthPriceDesc(
                    (InitializedFeatureInfo) in.readParcelable(MonthPriceDesc.class.getClassLoader()));
        }

        @Override
        public AutoValue_MonthPriceDesc[] newArray(int size) {
            return new AutoValue_MonthPriceDesc[size];
        }
    };

    public AutoValue_MonthPriceDesc(
            final InitializedFeatureInfo monthPriceDesc) {
        super(monthPriceDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(monthPriceDesc(), flags);
    }
}
