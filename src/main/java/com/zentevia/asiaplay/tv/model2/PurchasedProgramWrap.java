/*
 * Pairs a ProgramWrap with a PurchasedOrder and passes both through a Parcel as nested
 * Parcelables. The reader takes programWrap then order, matching the writer, and either one may be
 * null and comes back null.
 */
package com.zentevia.asiaplay.tv.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model.PurchasedOrder;
import com.zentevia.asiaplay.cloud.model2.ProgramWrap;

public class PurchasedProgramWrap implements Parcelable {

    public ProgramWrap programWrap;
    public PurchasedOrder order;

    public PurchasedProgramWrap() {
    }

    public PurchasedProgramWrap(Parcel in) {
        // Each nested object's class name is stored in the stream, and the matching class loader
        // lets the platform resolve it on read.
        this.programWrap = in.readParcelable(ProgramWrap.class.getClassLoader());
        this.order = in.readParcelable(PurchasedOrder.class.getClassLoader());
    }

    public static final Creator<PurchasedProgramWrap> CREATOR = new Creator<PurchasedProgramWrap>() {
        @Override
        public PurchasedProgramWrap createFromParcel(Parcel source) {
            return new PurchasedProgramWrap(source);
        }

        @Override
        public PurchasedProgramWrap[] newArray(int size) {
            return new PurchasedProgramWrap[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.programWrap, flags);
        dest.writeParcelable(this.order, flags);
    }
}
