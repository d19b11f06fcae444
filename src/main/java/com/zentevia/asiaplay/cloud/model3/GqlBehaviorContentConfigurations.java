/*
 * Groups the behaviour-content settings: a browsed limit, a time-to-live kept as raw text, four
 * per-slot GqlBehaviorContentConfiguration entries and one GqlDiscoverSomethingNewConfiguration.
 * Gson fills it from JSON. The Parcel constructor rebuilds it from writeToParcel's output, which
 * nests each child through that child's own CREATOR.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlBehaviorContentConfigurations implements Parcelable {
    @SerializedName("browsedLimit")
    public int browsedLimit;

    /**
     * The JSON key is ttl, and the value stays a string; it is not parsed into a duration here.
     */
    @SerializedName("ttl")
    public String ttlDuration;

    @SerializedName("viewItemPage")
    public GqlBehaviorContentConfiguration viewItemPage;

    @SerializedName("itemPageRelated")
    public GqlBehaviorContentConfiguration itemPageRelated;

    @SerializedName("edSaysFirstRelated")
    public GqlBehaviorContentConfiguration edSaysFirstRelated;

    @SerializedName("edSaysRelated")
    public GqlBehaviorContentConfiguration edSaysRelated;

    /**
     * The JSON key discoverSomethingNew lands in this differently named field.
     */
    @SerializedName("discoverSomethingNew")
    public GqlDiscoverSomethingNewConfiguration discoverSomethingNewRelated;

    /**
     * Reads the int, then the string, then the five nested objects, in the write order. Each
     * readParcelable uses the child class's loader so that its CREATOR can be found, and a child
     * written as null comes back as null.
     */
    public GqlBehaviorContentConfigurations(Parcel in) {
        browsedLimit = in.readInt();
        ttlDuration = in.readString();
        viewItemPage = in.readParcelable(GqlBehaviorContentConfiguration.class.getClassLoader());
        itemPageRelated = in.readParcelable(GqlBehaviorContentConfiguration.class.getClassLoader());
        edSaysFirstRelated = in.readParcelable(GqlBehaviorContentConfiguration.class.getClassLoader());
        edSaysRelated = in.readParcelable(GqlBehaviorContentConfiguration.class.getClassLoader());
        discoverSomethingNewRelated = in.readParcelable(GqlDiscoverSomethingNewConfiguration.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(browsedLimit);
        dest.writeString(ttlDuration);
        dest.writeParcelable(viewItemPage, flags);
        dest.writeParcelable(itemPageRelated, flags);
        dest.writeParcelable(edSaysFirstRelated, flags);
        dest.writeParcelable(edSaysRelated, flags);
        dest.writeParcelable(discoverSomethingNewRelated, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GqlBehaviorContentConfigurations> CREATOR = new Parcelable.Creator<GqlBehaviorContentConfigurations>() {
        @Override
        public GqlBehaviorContentConfigurations createFromParcel(Parcel in) {
            return new GqlBehaviorContentConfigurations(in);
        }

        @Override
        public GqlBehaviorContentConfigurations[] newArray(int size) {
            return new GqlBehaviorContentConfigurations[size];
        }
    };
}
