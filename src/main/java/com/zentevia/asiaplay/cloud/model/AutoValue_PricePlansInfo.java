/*
 * Makes the price plans container Parcelable by writing its three lists of STVodPricePlansItem in
 * a fixed order and reading them back in the same order. Each list goes through writeList and
 * readArrayList, which tag every element with its type and rebuild it from that tag. The lists
 * must be read in the order written: TVOD, then SVOD, then TVOD pack.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_PricePlansInfo extends $AutoValue_PricePlansInfo {

    public AutoValue_PricePlansInfo(
            final List<STVodPricePlansItem> tvodPricePlans,
            final List<STVodPricePlansItem> svodPricePlans,
            final List<STVodPricePlansItem> tvodPackPricePlans) {
        super(
                tvodPricePlans,
                svodPricePlans,
                tvodPackPricePlans);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeList writes a length and then each element with a type tag, and a null list is
        // written as length -1.
        parcel.writeList(tvodPricePlans());
        parcel.writeList(svodPricePlans());
        parcel.writeList(tvodPackPricePlans());
    }

    public static final Parcelable.Creator<AutoValue_PricePlansInfo> CREATOR
            = new Parcelable.Creator<AutoValue_PricePlansInfo>() {
        @Override
        public AutoValue_PricePlansInfo createFromParcel(Parcel in) {
            // readArrayList returns a raw ArrayList, so element types are not checked when it is
            // passed in as List<STVodPricePlansItem>, and a list written as null comes back as
            // null.
            return new AutoValue_PricePlansInfo(
                    in.readArrayList(PricePlansInfo.class.getClassLoader()),
                    in.readArrayList(PricePlansInfo.class.getClassLoader()),
                    in.readArrayList(PricePlansInfo.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_PricePlansInfo[] newArray(int size) {
            return new AutoValue_PricePlansInfo[size];
        }
    };

}
