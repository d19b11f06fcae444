/*
 * Holds an award listing (id, name, year and its items, each naming people) as a Gson-mapped model
 * that can also travel through an Android Parcel. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them: id, name, year, then the item list. The nested
 * AwardItem repeats this pattern with id, name and a GqlPerson list.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlAwards implements Parcelable {
    public GqlAwards(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.year = in.readInt();
        // A null items list written by writeTypedList comes back here as null, not as an empty
        // list, so readers must still check for null.
        this.items = in.createTypedArrayList(AwardItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.year);
        dest.writeTypedList(this.items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GqlAwards> CREATOR = new Parcelable.Creator<GqlAwards>() {
        @Override
        public GqlAwards createFromParcel(Parcel parcel) {
            return new GqlAwards(parcel);
        }

        @Override
        public GqlAwards[] newArray(int size) {
            return new GqlAwards[size];
        }
    };

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("year")
    public int year;

    @SerializedName("items")
    public List<AwardItem> items;

    /**
     * One entry of an award, with the people linked to it. Its Parcel read and write both use the
     * order id, name, persons, and the two must stay in step.
     */
    public static class AwardItem implements Parcelable {

        public AwardItem(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.persons = in.createTypedArrayList(GqlPerson.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeTypedList(this.persons);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<AwardItem> CREATOR = new Parcelable.Creator<AwardItem>() {
            @Override
            public AwardItem createFromParcel(Parcel parcel) {
                return new AwardItem(parcel);
            }

            @Override
            public AwardItem[] newArray(int size) {
                return new AwardItem[size];
            }
        };

        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("persons")
        public List<GqlPerson> persons;
    }
}
