/*
 * Lists nine payment method kinds and makes them Parcelable by writing each constant's name and
 * restoring it with valueOf.
 */
package com.zentevia.asiaplay.cloud.model3.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum GqlPaymentMethodType implements Parcelable {
    WEB,
    QR_CODE,
    GOOGLE_IAP,
    APPLE_IAP,
    ONE_CLICK,
    INDIHOME_DIRECT_CHARGE,
    INDIHOME_OTP,
    FIRSTMEDIA_GT,
    /**
     * Deprecated but still a constant, so valueOf("NATIVE") still resolves it when it is read from
     * a parcel.
     */
    @Deprecated NATIVE;

    public static final Creator<GqlPaymentMethodType> CREATOR = new Creator<GqlPaymentMethodType>() {
        @Override
        public GqlPaymentMethodType createFromParcel(Parcel in) {
            // Stays null if valueOf throws, e.g. for an unknown or null name, since the catch
            // swallows the exception.
            GqlPaymentMethodType val = null;
            try {
                val = GqlPaymentMethodType.valueOf(in.readString());
            } catch (Exception e) {}
            return val;
        }

        @Override
        public GqlPaymentMethodType[] newArray(int size) {
            return new GqlPaymentMethodType[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The written name is exactly what createFromParcel passes to valueOf, so renaming a
        // constant changes the parcel text.
        dest.writeString(name());
    }
}
