/*
 * Holds an access token, its type, a refresh token and an integer expiry as public fields, and
 * plugs into Android's Parcelable machinery through CREATOR.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BackEndAccessToken implements Parcelable {
    public String access_token;
    public String token_type;
    public String refresh_token;
    public int expires_in;

    public BackEndAccessToken() {
    }

    public BackEndAccessToken(Parcel in) {
    }

    /**
     * CREATOR sends unparceling to the Parcel constructor; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<BackEndAccessToken> CREATOR = new Creator<BackEndAccessToken>() {
        @Override
        public BackEndAccessToken createFromParcel(Parcel in) {
            return new BackEndAccessToken(in);
        }

        @Override
        public BackEndAccessToken[] newArray(int size) {
            return new BackEndAccessToken[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public String toString() {
        // Prints every field, the token strings included, in one bracketed line.
        return "[access_token: " + access_token + " , token_type: " + token_type + " , refresh_token: " + refresh_token + " , expires_in: " + expires_in + "]";
    }
}
