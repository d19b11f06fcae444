/*
 * Describes a text button with a title, an on/off status, a style string, and a redirect type and
 * URL. It is mapped from JSON and parcelled as four strings around a single status byte.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/*
 * 文字按鈕
 */
public class GqlThematicWidgetTextButtonOutput implements Parcelable {

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "status")
    public boolean status;

    /**
     * button顔色樣式
     */
    @SerializedName(value = "styles")
    public String styles;

    @SerializedName(value = "redirectType")
    public String redirectType;

    @SerializedName(value = "redirectUrl")
    public String redirectUrl;

    /**
     * Status travels as one byte: writeToParcel stores 1 for true and 0 for false, and any
     * non-zero byte reads back as true. The read order title, status, styles, redirectType,
     * redirectUrl must match writeToParcel exactly.
     */
    public GqlThematicWidgetTextButtonOutput(Parcel in) {
        title = in.readString();
        status = in.readByte() != 0;
        styles = in.readString();
        redirectType = in.readString();
        redirectUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(styles);
        dest.writeString(redirectType);
        dest.writeString(redirectUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlThematicWidgetTextButtonOutput> CREATOR = new Creator<GqlThematicWidgetTextButtonOutput>() {
        @Override
        public GqlThematicWidgetTextButtonOutput createFromParcel(Parcel in) {
            return new GqlThematicWidgetTextButtonOutput(in);
        }

        @Override
        public GqlThematicWidgetTextButtonOutput[] newArray(int size) {
            return new GqlThematicWidgetTextButtonOutput[size];
        }
    };
}
