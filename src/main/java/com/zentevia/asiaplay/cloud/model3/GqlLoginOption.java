/*
 * Describes a login choice: a grant type string, a title string, three boolean flags and a nested
 * GqlGrantBinding. All are mapped from JSON and moved through a Parcel in declaration order.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlLoginOption implements Parcelable {
    @SerializedName("grantType")
    public String grantType;
    @SerializedName("title")
    public String title;
    @SerializedName("focused")
    public boolean focused;
    @SerializedName("highlight")
    public boolean highlight;
    @SerializedName("silentSupported")
    public boolean silentSupported;
    @SerializedName("binding")
    public GqlGrantBinding binding;

    public GqlLoginOption() {}

    public GqlLoginOption(Parcel in) {
        grantType = in.readString();
        title = in.readString();
        // Each flag is stored as one byte, written as 1 or 0. Any nonzero byte reads back as true.
        focused = in.readByte() != 0;
        highlight = in.readByte() != 0;
        silentSupported = in.readByte() != 0;
        // binding is read last with GqlGrantBinding's class loader, matching the writeParcelable
        // call at the end of writeToParcel. A null binding stays null.
        binding = in.readParcelable(GqlGrantBinding.class.getClassLoader());
    }

    public static final Creator<GqlLoginOption> CREATOR = new Creator<GqlLoginOption>() {
        @Override
        public GqlLoginOption createFromParcel(Parcel in) {
            return new GqlLoginOption(in);
        }

        @Override
        public GqlLoginOption[] newArray(int size) {
            return new GqlLoginOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(grantType);
        dest.writeString(title);
        dest.writeByte((byte) (focused ? 1 : 0));
        dest.writeByte((byte) (highlight ? 1 : 0));
        dest.writeByte((byte) (silentSupported ? 1 : 0));
        dest.writeParcelable(binding, flags);
    }
}
