/*
 * Links the user to an external partner account by partner name and partner user id, and carries
 * the pair through a Parcel in name-then-id order.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserPartner implements Parcelable {
    public String partnerName;
    public String partnerUserId;

    public UserPartner(Parcel in) {
        partnerName = in.readString();
        partnerUserId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(partnerName);
        dest.writeString(partnerUserId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserPartner> CREATOR = new Creator<UserPartner>() {
        @Override
        public UserPartner createFromParcel(Parcel in) {
            return new UserPartner(in);
        }

        @Override
        public UserPartner[] newArray(int size) {
            return new UserPartner[size];
        }
    };

    /**
     * Puts the name and id in brackets: partnerName topmso with id 42 gives [topmso, 42], and null
     * fields print as null.
     */
    @Override
    public String toString(){
        return "["+partnerName+", "+partnerUserId+"]";
    }

    /**
     * Known partnerName values to compare against.
     */
    public interface Partner {
        String TOPMSO = "topmso";
        String INDIHOME = "indihome";
    }

    public String getPartnerName(){
        return partnerName;
    }

    public String getPartnerUserId(){
        return partnerUserId;
    }
}
