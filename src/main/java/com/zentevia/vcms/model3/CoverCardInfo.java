/*
 * Groups two CardInfo entries, warning and rating, and parcels them one after the other through
 * CardInfo's own Parcelable code.
 */
package com.zentevia.vcms.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class CoverCardInfo implements Parcelable {
    public CardInfo warning;
    public CardInfo rating;

    public CoverCardInfo() {
    }

    /**
     * readParcelable gives null wherever writeParcelable wrote a null card, so either entry may be
     * absent after unparceling. warning must be read first because it was written first.
     */
    public CoverCardInfo(Parcel in) {
        this.warning = in.readParcelable(CardInfo.class.getClassLoader());
        this.rating = in.readParcelable(CardInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.warning, flags);
        dest.writeParcelable(this.rating, flags);
    }

    public static final Parcelable.Creator<CoverCardInfo> CREATOR = new Parcelable.Creator<CoverCardInfo>() {
        @Override
        public CoverCardInfo createFromParcel(Parcel source) {
            return new CoverCardInfo(source);
        }

        @Override
        public CoverCardInfo[] newArray(int size) {
            return new CoverCardInfo[size];
        }
    };
}
