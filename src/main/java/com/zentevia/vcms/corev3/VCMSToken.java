/*
 * Holds an access token with its expires_in value and a watch type, and parcels them so they can
 * pass between Android components.
 */
package com.zentevia.vcms.corev3;

import android.os.Parcel;
import android.os.Parcelable;

public class VCMSToken implements Parcelable {

    public String access_token;
    public int expires_in;
    public String  watch_type;

    public VCMSToken() {

    }

    public static final Creator<VCMSToken> CREATOR = new Creator<VCMSToken>() {
        @Override
        public VCMSToken createFromParcel(Parcel source) {
            return new VCMSToken(source);
        }

        @Override
        public VCMSToken[] newArray(int size) {
            return new VCMSToken[size];
        }
    };

    /**
     * Writes access_token, expires_in, then watch_type; the Parcel constructor must read in
     * exactly this order or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.access_token);
        dest.writeInt(this.expires_in);
        dest.writeString(this.watch_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null string written by writeString reads back as null here.
     */
    public VCMSToken(Parcel in) {
        this.access_token = in.readString();
        this.expires_in = in.readInt();
        this.watch_type = in.readString();
    }
}
