/*
 * Carries an error code, a message and an extras Bundle across Android Parcels, so it can travel
 * inside Intents or Bundles; CREATOR rebuilds it through the Parcel constructor.
 */
package com.zentevia.asiaplay.cloud.error;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ErrorWarning implements Parcelable {
    public String code;
    public Bundle extras;
    public String message;

    public ErrorWarning(String code2, String message2, Bundle extras2) {
        this.code = code2;
        this.message = message2;
        this.extras = extras2;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the fields back in this exact order, so changing one side
     * without the other misaligns every later field.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.code);
        parcel.writeString(this.message);
        parcel.writeBundle(this.extras);
    }

    public ErrorWarning(Parcel parcel) {
        this.code = parcel.readString();
        this.message = parcel.readString();
        this.extras = parcel.readBundle();
    }

    public static final Parcelable.Creator<ErrorWarning> CREATOR = new Parcelable.Creator<ErrorWarning>() {
        @Override
        public ErrorWarning createFromParcel(Parcel parcel) {
            return new ErrorWarning(parcel);
        }

        @Override
        public ErrorWarning[] newArray(int i) {
            return new ErrorWarning[i];
        }
    };
}
