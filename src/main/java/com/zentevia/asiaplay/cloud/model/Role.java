/*
 * Carries no state through a Parcel: writeToParcel writes no bytes, the Parcel constructor reads
 * none, and CREATOR, which Android looks up by that exact static name, builds a new empty Role.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The role of a cast or crew entry, carried in CastAndCrew.role. No field of it is read by the app.
 */
public class Role implements Parcelable {
    public Role() {
    }

    public Role(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Role> CREATOR = new Creator<Role>() {
        @Override
        public Role createFromParcel(Parcel in) {
            return new Role(in);
        }

        @Override
        public Role[] newArray(int size) {
            return new Role[size];
        }
    };
}
