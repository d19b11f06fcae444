/*
 * A sign-up promotion prompt with a shown flag, a title, a message, an action string and a link,
 * filled by Gson from JSON. The Parcel code writes and reads the flag first as a byte, then the
 * four strings in a fixed order.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlSignUpPromotion implements Parcelable {

    @SerializedName("action")
    public String action;
    @SerializedName("link")
    public String link;
    @SerializedName("message")
    public String message;
    @SerializedName("shown")
    public boolean shown;
    @SerializedName("title")
    public String title;

    public GqlSignUpPromotion(Parcel in) {
        // The shown byte must be consumed before the strings, because the writer puts it first.
        shown = in.readByte() != 0;
        title = in.readString();
        message = in.readString();
        action = in.readString();
        link = in.readString();
    }

    public static final Creator<GqlSignUpPromotion> CREATOR = new Creator<GqlSignUpPromotion>() {
        @Override
        public GqlSignUpPromotion createFromParcel(Parcel in) {
            return new GqlSignUpPromotion(in);
        }

        @Override
        public GqlSignUpPromotion[] newArray(int size) {
            return new GqlSignUpPromotion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The string order here (title, message, action, link) must match the constructor exactly,
     * since all four share one type.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (shown ? 1 : 0));
        parcel.writeString(title);
        parcel.writeString(message);
        parcel.writeString(action);
        parcel.writeString(link);
    }

}
