/*
 * Makes the intro month price description Parcelable; its single nested InitializedFeatureInfo is
 * written with writeParcelable and read back with readParcelable, so null round-trips as null.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_PlanIntroMonthPriceDesc extends $AutoValue_PlanIntroMonthPriceDesc {

    public AutoValue_PlanIntroMonthPriceDesc(
            final InitializedFeatureInfo monthPriceDesc) {
        super(
                monthPriceDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable stores the class name first, which is what lets readParcelable find the
        // right CREATOR on the way back.
        parcel.writeParcelable(monthPriceDesc(), flags);
    }

    public static final Parcelable.Creator<AutoValue_PlanIntroMonthPriceDesc> CREATOR
            = new Parcelable.Creator<AutoValue_PlanIntroMonthPriceDesc>() {
        @Override
        public AutoValue_PlanIntroMonthPriceDesc createFromParcel(Parcel in) {
            // The class loader of PlanIntroMonthPriceDesc is used to resolve the stored class
            // name.
            return new AutoValue_PlanIntroMonthPriceDesc(
                    (InitializedFeatureInfo) in.readParcelable(PlanIntroMonthPriceDesc.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_PlanIntroMonthPriceDesc[] newArray(int size) {
            return new AutoValue_PlanIntroMonthPriceDesc[size];
        }
    };

}
