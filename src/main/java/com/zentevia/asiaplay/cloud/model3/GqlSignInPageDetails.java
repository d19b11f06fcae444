/*
 * Content for a sign-in page: a title, a description, the list of login options and whether a
 * guest may continue. Gson fills it from JSON. The Parcel code uses the order options, title,
 * description, guestAcceptable, with the boolean packed into a byte.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlSignInPageDetails implements Parcelable {

    @SerializedName("description")
    public String description;
    @SerializedName("guestAcceptable")
    public boolean guestAcceptable;
    @SerializedName("options")
    public List<GqlLoginOption> options;
    @SerializedName("title")
    public String title;

    /**
     * Allows an empty instance to be made and filled field by field outside of JSON or Parcel
     * decoding.
     */
    public GqlSignInPageDetails() {
    }

    public GqlSignInPageDetails(Parcel in) {
        // Options come first and are rebuilt with GqlLoginOption.CREATOR. A null list written by
        // writeTypedList reads back as null.
        options = in.createTypedArrayList(GqlLoginOption.CREATOR);
        title = in.readString();
        description = in.readString();
        // Any nonzero byte reads as true, matching the writer's 1 or 0.
        guestAcceptable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(options);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeByte((byte) (guestAcceptable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlSignInPageDetails> CREATOR = new Creator<GqlSignInPageDetails>() {
        @Override
        public GqlSignInPageDetails createFromParcel(Parcel in) {
            return new GqlSignInPageDetails(in);
        }

        @Override
        public GqlSignInPageDetails[] newArray(int size) {
            return new GqlSignInPageDetails[size];
        }
    };
}
