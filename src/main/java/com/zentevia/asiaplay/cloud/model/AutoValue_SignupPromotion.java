/*
 * Makes the signup promotion value Parcelable by writing a show flag as an int of 1 or 0 and then
 * the nested InitializedFeatureInfo with writeParcelable. createFromParcel reads the flag first
 * and the feature info second, matching the write order, and a null feature info round-trips as
 * null.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_SignupPromotion extends $AutoValue_SignupPromotion {

    public AutoValue_SignupPromotion(
            final boolean showPromotion,
            final InitializedFeatureInfo featureInfo) {
        super(
                showPromotion,
                featureInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flag must come first because the reader takes the first int as the boolean before
        // reading the Parcelable.
        parcel.writeInt(showPromotion() ? 1 : 0);
        parcel.writeParcelable(featureInfo(), flags);
    }

    public static final Parcelable.Creator<AutoValue_SignupPromotion> CREATOR
            = new Parcelable.Creator<AutoValue_SignupPromotion>() {
        @Override
        public AutoValue_SignupPromotion createFromParcel(Parcel in) {
            // Only an int of exactly 1 becomes true.
            return new AutoValue_SignupPromotion(
                    in.readInt() == 1,
                    (InitializedFeatureInfo) in.readParcelable(SignupPromotion.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_SignupPromotion[] newArray(int size) {
            return new AutoValue_SignupPromotion[size];
        }
    };

}
