/*
 * Role name in a locale, made Parcelable. Its four strings are written in a fixed order and read
 * back in that same order by the Parcel constructor that CREATOR calls.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RoleName implements Parcelable {
    public String roleNameId;
    public String roleId;
    public String roleName;
    public String locale;

    /**
     * Leaves every field null so callers can fill them directly.
     */
    public RoleName() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in the Parcel constructor, so a new field must be
        // added at the same position in both places.
        dest.writeString(this.roleNameId);
        dest.writeString(this.roleId);
        dest.writeString(this.roleName);
        dest.writeString(this.locale);
    }

    /**
     * Reads roleNameId, roleId, roleName and locale in exactly the order writeToParcel wrote them.
     */
    public RoleName(Parcel in) {
        this.roleNameId = in.readString();
        this.roleId = in.readString();
        this.roleName = in.readString();
        this.locale = in.readString();
    }

    public static final Parcelable.Creator<RoleName> CREATOR = new Parcelable.Creator<RoleName>() {
        @Override
        public RoleName createFromParcel(Parcel source) {
            return new RoleName(source);
        }

        @Override
        public RoleName[] newArray(int size) {
            return new RoleName[size];
        }
    };
}
