/*
 * Wraps a single behavior-content configuration object taken from the JSON key behaviorContent. It
 * parcels that object by delegating to its own Parcelable form.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlRecommendedConfigurations implements Parcelable {
    @SerializedName("behaviorContent")
    public GqlBehaviorContentConfigurations behaviorContent;

    public GqlRecommendedConfigurations(Parcel in) {
        // readParcelable uses the class loader to find the nested type's Creator from the class
        // name that writeParcelable stored. A null behaviorContent is written as a null marker and
        // reads back as null.
        behaviorContent = in.readParcelable(GqlBehaviorContentConfigurations.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(behaviorContent, flags);
    }

    public static final Parcelable.Creator<GqlRecommendedConfigurations> CREATOR = new Parcelable.Creator<GqlRecommendedConfigurations>() {
        @Override
        public GqlRecommendedConfigurations createFromParcel(Parcel in) {
            return new GqlRecommendedConfigurations(in);
        }

        @Override
        public GqlRecommendedConfigurations[] newArray(int size) {
            return new GqlRecommendedConfigurations[size];
        }
    };
}
