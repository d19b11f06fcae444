/*
 * Parcels a FirstWelcomeMessage by writing its one feature-info Parcelable, and rebuilds it by
 * reading that nested object back, so the instance survives being passed through a Parcel.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_FirstWelcomeMessage extends $AutoValue_FirstWelcomeMessage {

    public static final Parcelable.Creator<AutoValue_FirstWelcomeMessage> CREATOR = new Parcelable.Creator<AutoValue_FirstWelcomeMessage>() {
        @Override
        public AutoValue_FirstWelcomeMessage createFromParcel(Parcel in) {
            // The class loader lets the parcel find the nested InitializedFeatureInfo type when
            // unmarshalling it.
            return new AutoValue_FirstWelcomeMessage(
                    in.readParcelable(FirstWelcomeMessage.class.getClassLoader()));
        }

        @Override
        public AutoValue_FirstWelcomeMessage[] newArray(int size) {
            return new AutoValue_FirstWelcomeMessage[size];
        }
    };

    public AutoValue_FirstWelcomeMessage(
            final InitializedFeatureInfo featureInfo) {
        super(featureInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(featureInfo(), flags);
    }
}
