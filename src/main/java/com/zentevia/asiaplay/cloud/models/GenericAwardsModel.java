/*
 * Describes one award with its name, a year and a list of award items, where each item names the
 * persons tied to it, and carries the whole tree through Android parcels. Both classes write their
 * fields in declaration order and read them back in that same order through their CREATOR.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GenericAwardsModel implements Parcelable {
    public String id;
    public String name;
    /**
     * year is a primitive written with writeInt, so it cannot be absent. An object built with the
     * no-argument constructor carries 0.
     */
    public int year;
    public List<GenericAwardItem> items;

    public GenericAwardsModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.year);
        dest.writeTypedList(this.items);
    }

    public GenericAwardsModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.year = in.readInt();
        // Each GenericAwardItem is rebuilt by its own CREATOR, which in turn rebuilds its persons
        // list with GenericPersonModel's CREATOR. This nests two levels of typed lists.
        this.items = in.createTypedArrayList(GenericAwardItem.CREATOR);
    }

    public static final Creator<GenericAwardsModel> CREATOR = new Creator<GenericAwardsModel>() {
        @Override
        public GenericAwardsModel createFromParcel(Parcel source) {
            return new GenericAwardsModel(source);
        }

        @Override
        public GenericAwardsModel[] newArray(int size) {
            return new GenericAwardsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class GenericAwardItem implements Parcelable {
        public String id;
        public String name;
        public List<GenericPersonModel> persons;

        public GenericAwardItem() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            // A null persons list comes back from the round trip as null, and an empty list comes
            // back as an empty list.
            dest.writeTypedList(this.persons);
        }

        public GenericAwardItem(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.persons = in.createTypedArrayList(GenericPersonModel.CREATOR);
        }

        public static final Creator<GenericAwardItem> CREATOR = new Creator<GenericAwardItem>() {
            @Override
            public GenericAwardItem createFromParcel(Parcel source) {
                return new GenericAwardItem(source);
            }

            @Override
            public GenericAwardItem[] newArray(int size) {
                return new GenericAwardItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
