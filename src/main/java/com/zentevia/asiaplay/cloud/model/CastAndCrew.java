/*
 * Models one cast or crew credit: Gson fills the string fields from matching JSON keys, RoleId
 * lists role codes, and Parcelable support writes six strings followed by nested Person and Role
 * objects. Identity rests on personId alone, so two credits for the same person with different
 * roles compare equal and collapse into one entry in sets or map keys.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class CastAndCrew implements Parcelable {
    /**
     * Codes are strings, so compare them with equals; plain and SERIES_ variants use distinct
     * codes, so a check against Director ("3") does not match SERIES_Director ("7").
     */
    public interface RoleId {
        String Director = "3";
        String Screenwriter = "4";
        String Cast = "5";

        String SERIES_Director = "7";
        String SERIES_Screenwriter = "8";
        String SERIES_Cast = "9";
    }

    @SerializedName("roleId")
    public String roleId;
    @SerializedName("personId")
    public String personId;
    @SerializedName("actorName")
    public String actorName;
    @SerializedName("roleName")
    public String roleName;
    @SerializedName("characterName")
    public String characterName;
    @SerializedName("photoURL")
    public String photoURL;

    public Person person;
    public Role role;

    public CastAndCrew() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CastAndCrew that = (CastAndCrew) o;

        // EqualsBuilder treats two null personIds as equal, so two credits that both lack an id
        // are equal.
        return new EqualsBuilder()
                .append(personId, that.personId)
                .build();
    }

    @Override
    public int hashCode() {
        // Hashes only personId, matching equals, so equal credits land in the same bucket; 17 and
        // 37 are the builder's odd seed and multiplier.
        return new HashCodeBuilder(17, 37)
                .append(personId)
                .build();
    }

    public static final Creator<CastAndCrew> CREATOR = new Creator<CastAndCrew>() {
        @Override
        public CastAndCrew createFromParcel(Parcel in) {
            return new CastAndCrew(in);
        }

        @Override
        public CastAndCrew[] newArray(int size) {
            return new CastAndCrew[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(personId);
        dest.writeString(actorName);
        dest.writeString(photoURL);
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeString(characterName);

        // A nested object may be null; writeParcelable records that and readParcelable then
        // returns null.
        dest.writeParcelable(person, flags);
        dest.writeParcelable(role, flags);
    }

    /**
     * Reads in writeToParcel's order, which differs from the field declaration order; change both
     * together.
     */
    public CastAndCrew(Parcel in) {
        personId = in.readString();
        actorName = in.readString();
        photoURL = in.readString();
        roleId = in.readString();
        roleName = in.readString();
        characterName = in.readString();

        // The class loaders let the Parcel find the nested classes and their CREATOR fields.
        person = in.readParcelable(Person.class.getClassLoader());
        role = in.readParcelable(Role.class.getClassLoader());
    }
}
