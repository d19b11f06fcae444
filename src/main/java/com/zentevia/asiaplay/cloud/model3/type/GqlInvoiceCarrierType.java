/*
 * Lists four invoice carrier kinds and makes them Parcelable by writing the constant's name as a
 * string and reading it back with valueOf.
 */
package com.zentevia.asiaplay.cloud.model3.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum GqlInvoiceCarrierType  implements Parcelable {
    NONE,
    ZENTEVIA_ID,
    CDC,
    CELL_PHONE;

    public static final Creator<GqlInvoiceCarrierType> CREATOR = new Creator<GqlInvoiceCarrierType>() {
        @Override
        public GqlInvoiceCarrierType createFromParcel(Parcel in) {
            // Stays null if valueOf throws, such as for an unknown name or a null string, because
            // the catch discards the exception.
            GqlInvoiceCarrierType val = null;
            try {
                val = GqlInvoiceCarrierType.valueOf(in.readString());
            } catch (Exception e) {}
            return val;
        }

        @Override
        public GqlInvoiceCarrierType[] newArray(int size) {
            return new GqlInvoiceCarrierType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name(), e.g. "CDC" for CDC, which createFromParcel turns back into the same
        // constant.
        dest.writeString(name());
    }
}
