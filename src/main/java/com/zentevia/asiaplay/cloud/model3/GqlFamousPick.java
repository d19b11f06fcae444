/*
 * Models a pick with an id, title object, description, type and a list of notes; each note is a
 * FamousPickNote with the same first four fields plus note text. Both classes are filled by Gson
 * and parcelled by writing and reading their fields in matching order, with the notes list nested
 * through FamousPickNote.CREATOR.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlFamousPick implements Parcelable {
    public GqlFamousPick(Parcel in) {
        id = in.readString();
        // title is a nested GqlResourceTitle Parcelable; it is read with that class loader and may
        // come back null.
        title = in.readParcelable(GqlResourceTitle.class.getClassLoader());
        description = in.readString();
        type = in.readString();
        // Notes are rebuilt one by one with FamousPickNote.CREATOR; a null list written by
        // writeTypedList reads back as null.
        pickNotes = in.createTypedArrayList(FamousPickNote.CREATOR);
    }

    public static final Creator<GqlFamousPick> CREATOR = new Creator<GqlFamousPick>() {
        @Override
        public GqlFamousPick createFromParcel(Parcel in) {
            return new GqlFamousPick(in);
        }

        @Override
        public GqlFamousPick[] newArray(int size) {
            return new GqlFamousPick[size];
        }
    };

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public GqlResourceTitle title;

    @SerializedName("description")
    public String description;

    @SerializedName("type")
    public String type;

    @SerializedName("pickNotes")
    public List<FamousPickNote> pickNotes;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(title, flags);
        dest.writeString(description);
        dest.writeString(type);
        dest.writeTypedList(pickNotes);
    }

    public static class FamousPickNote implements Parcelable {

        /**
         * Reads id, title, description, type and note in the same order the nested writeToParcel
         * writes them; note is the only field the outer pick lacks.
         */
        public FamousPickNote(Parcel in) {
            id = in.readString();
            title = in.readParcelable(GqlResourceTitle.class.getClassLoader());
            description = in.readString();
            type = in.readString();
            note = in.readString();
        }

        public static final Creator<FamousPickNote> CREATOR = new Creator<FamousPickNote>() {
            @Override
            public FamousPickNote createFromParcel(Parcel in) {
                return new FamousPickNote(in);
            }

            @Override
            public FamousPickNote[] newArray(int size) {
                return new FamousPickNote[size];
            }
        };

        @SerializedName("id")
        public String id;

        @SerializedName("title")
        public GqlResourceTitle title;

        @SerializedName("description")
        public String description;

        @SerializedName("type")
        public String type;

        @SerializedName("note")
        public String note;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeParcelable(title, flags);
            dest.writeString(description);
            dest.writeString(type);
            dest.writeString(note);
        }
    }
}
