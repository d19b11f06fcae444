/*
 * The response to a short link request: the short link, a session id and a token expiration
 * number, filled by Gson from JSON. Parcel order is shortLink, tokenExpiration, sessionId in both
 * directions.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlShortLinkOutput implements Parcelable {

    @SerializedName("sessionId")
    public String sessionId;
    @SerializedName("shortLink")
    public String shortLink;
    @SerializedName("tokenExpiration")
    public int tokenExpiration;

    /**
     * The int sits between the two strings in the stream. Reordering it on one side would break
     * decoding of sessionId.
     */
    public GqlShortLinkOutput(Parcel in) {
        shortLink = in.readString();
        tokenExpiration = in.readInt();
        sessionId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shortLink);
        dest.writeInt(tokenExpiration);
        dest.writeString(sessionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlShortLinkOutput> CREATOR = new Creator<GqlShortLinkOutput>() {
        @Override
        public GqlShortLinkOutput createFromParcel(Parcel in) {
            return new GqlShortLinkOutput(in);
        }

        @Override
        public GqlShortLinkOutput[] newArray(int size) {
            return new GqlShortLinkOutput[size];
        }
    };
}
