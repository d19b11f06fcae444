/*
 * Holds one user preference record, made of an id, a type, an accumulated count, a creation date
 * and a value, and moves between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the five fields in the same order. PreferenceType lists string values for
 * the type field.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Preference implements Parcelable {
    public String preferenceId;
    public String preferenceType;
    public int accumulatedCount;
    public String createdDate;
    public String preferenceValue;

    /**
     * Reads in the order writeToParcel writes: string, string, int, string, string;
     * accumulatedCount is the only int, so moving its read shifts every value read after it.
     */
    public Preference(Parcel parcel){
        preferenceId = parcel.readString();
        preferenceType = parcel.readString();
        accumulatedCount = parcel.readInt();
        createdDate = parcel.readString();
        preferenceValue = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(preferenceId);
        dest.writeString(preferenceType);
        dest.writeInt(accumulatedCount);
        dest.writeString(createdDate);
        dest.writeString(preferenceValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Preference> CREATOR = new Parcelable.Creator<Preference>() {
        @Override
        public Preference createFromParcel(Parcel in) {
            return new Preference(in);
        }

        @Override
        public Preference[] newArray(int size) {
            return new Preference[size];
        }
    };

    /**
     * String values for preferenceType; the field is a String, so compare with equals, for example
     * PARENTAL_SET.equals(preferenceType).
     */
    public interface PreferenceType{
        String PARENTAL_SET = "parentalSet";
        String PARENTAL_PIN = "parentalPin";
        String SHARE_TO_FACEBOOK = "'shareToFacebook'";
        String INVITE_FRIEND = "inviteFriend";
        String JOIN_FAN_CLUB = "joinFanClub";
        String ANSWER_Q1Q2 = "answerQ1Q2";
    }

    public interface  Attribute{
        String PREFERENCE_ID = "'preferenceId'";
    }
}
