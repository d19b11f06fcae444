/*
 * Holds a title and subtitle string and parcels them in that order.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class PricePlanTitle implements Parcelable {
    public String title;
    public String subTitle;

    /**
     * Reads title and then subTitle, matching writeToParcel.
     */
    public PricePlanTitle(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
    }

    public static final Creator<PricePlanTitle> CREATOR = new Creator<PricePlanTitle>() {
        @Override
        public PricePlanTitle createFromParcel(Parcel in) {
            return new PricePlanTitle(in);
        }

        @Override
        public PricePlanTitle[] newArray(int size) {
            return new PricePlanTitle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
    }
}
