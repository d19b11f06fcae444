/*
 * Holds one short link string. It is made parcelable by writing and reading that single string,
 * and equals and hashCode are based on it.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShortLinkResponse implements Parcelable {
    @SerializedName("shortLink")
    public String shortLink;

    public ShortLinkResponse(Parcel in) {
        this.shortLink = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shortLink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so a subclass instance never equals this one.
        if (o == null || getClass() != o.getClass()) return false;

        ShortLinkResponse response = (ShortLinkResponse) o;

        // Two responses whose links are both null count as equal.
        return shortLink != null ? shortLink.equals(response.shortLink) : response.shortLink == null;

    }

    @Override
    public int hashCode() {
        // Returns 0 for a null link, which keeps it consistent with equals treating two nulls as
        // equal.
        return shortLink != null ? shortLink.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Example: a link of abc gives ShortLinkResponse{shortLink='abc'}.
        return "ShortLinkResponse{"
                + "shortLink='" + shortLink + '\'' +
                '}';
    }

    public static final Creator<ShortLinkResponse> CREATOR = new Creator<ShortLinkResponse>() {
        @Override
        public ShortLinkResponse createFromParcel(Parcel in) {
            return new ShortLinkResponse(in);
        }

        @Override
        public ShortLinkResponse[] newArray(int size) {
            return new ShortLinkResponse[size];
        }
    };
}
