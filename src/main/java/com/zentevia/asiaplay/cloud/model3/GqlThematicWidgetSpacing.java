/*
 * Holds top and bottom spacing as two ints from JSON, and parcels them top first, then bottom.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/*
 * 元件的間距
 */
public class GqlThematicWidgetSpacing implements Parcelable {

    @SerializedName(value = "top")
    public int top;

    @SerializedName(value = "bottom")
    public int bottom;

    /**
     * Reads top before bottom to match writeToParcel. Both are ints, so reversing one side would
     * swap the two gaps without any error.
     */
    public GqlThematicWidgetSpacing(Parcel in) {
        top = in.readInt();
        bottom = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(top);
        dest.writeInt(bottom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlThematicWidgetSpacing> CREATOR = new Creator<GqlThematicWidgetSpacing>() {
        @Override
        public GqlThematicWidgetSpacing createFromParcel(Parcel in) {
            return new GqlThematicWidgetSpacing(in);
        }

        @Override
        public GqlThematicWidgetSpacing[] newArray(int size) {
            return new GqlThematicWidgetSpacing[size];
        }
    };
}
