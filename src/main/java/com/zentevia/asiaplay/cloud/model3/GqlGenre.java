/*
 * Describes a genre as a tree whose nodes each hold a description, an id, a title object and a
 * list of child genres of the same type, all mapped from JSON keys. The Parcel form writes each
 * node's fields and then its children, so nested genres are flattened depth-first.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlGenre implements Parcelable {
    @SerializedName("description")
    public String description;
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public GqlResourceTitle title;
    @SerializedName("children")
    public List<GqlGenre> children;

    public GqlGenre(Parcel in) {
        description = in.readString();
        id = in.readString();
        title = in.readParcelable(GqlResourceTitle.class.getClassLoader());
        // Children are rebuilt with this class's own CREATOR, so each child's subtree is read
        // recursively. A null list written by writeTypedList comes back null, not empty.
        children = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(id);
        dest.writeParcelable(title, flags);
        dest.writeTypedList(children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlGenre> CREATOR = new Creator<GqlGenre>() {
        @Override
        public GqlGenre createFromParcel(Parcel in) {
            return new GqlGenre(in);
        }

        @Override
        public GqlGenre[] newArray(int size) {
            return new GqlGenre[size];
        }
    };
}
