/*
 * Lists eight widget layout styles and makes them Parcelable: writeToParcel stores the constant's
 * name, and the CREATOR restores it with valueOf.
 */
package com.zentevia.asiaplay.cloud.model3.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum GqlThematicWidgetStyle implements Parcelable {

    BANNER_TALL,
    BANNER_SHORT,
    TEXT_BUTTON,
    GRID_LIST,
    LIST,
    LIST_WITH_TEXT,
    GRID_WITH_TEXT,
    SINGLE;

    public static final Parcelable.Creator<GqlThematicWidgetStyle> CREATOR = new Parcelable.Creator<GqlThematicWidgetStyle>() {
        @Override
        public GqlThematicWidgetStyle createFromParcel(Parcel in) {
            // Returns null instead of throwing when the string read is null or doesn't name a
            // constant, since the catch discards the exception.
            GqlThematicWidgetStyle val = null;
            try {
                val = GqlThematicWidgetStyle.valueOf(in.readString());
            } catch (Exception e) {
            }
            return val;
        }

        @Override
        public GqlThematicWidgetStyle[] newArray(int size) {
            // Allocates an array of the requested size whose entries start as null.
            return new GqlThematicWidgetStyle[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and no special contents such as file
        // descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay the only write, since createFromParcel reads exactly one string back.
        dest.writeString(name());
    }
}
