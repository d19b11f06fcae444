/*
 * Moves a single showReminder flag through a Parcel, encoding true as 1 and false as 0.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_IndihomeTvodPacksSupport extends $AutoValue_IndihomeTvodPacksSupport {

    public static final Parcelable.Creator<AutoValue_IndihomeTvodPacksSupport> CREATOR = new Parcelable.Creator<AutoValue_IndihomeTvodPacksSupport>() {
        @Override
        public AutoValue_IndihomeTvodPacksSupport createFromParcel(Parcel in) {
            // Any int other than 1 is read back as false, so a parcel written by writeToParcel
            // restores the flag unchanged.
            return new AutoValue_IndihomeTvodPacksSupport(
                    in.readInt() == 1);
        }

        @Override
        public AutoValue_IndihomeTvodPacksSupport[] newArray(int size) {
            return new AutoValue_IndihomeTvodPacksSupport[size];
        }
    };

    public AutoValue_IndihomeTvodPacksSupport(
            boolean showReminder) {
        super(showReminder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The one int written here matches the single readInt in createFromParcel.
        dest.writeInt(showReminder() ? 1 : 0);
    }
}
