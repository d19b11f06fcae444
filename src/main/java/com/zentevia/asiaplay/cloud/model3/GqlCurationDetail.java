/*
 * Describes a curation node that nests further nodes of its own type in children and filter, so a
 * whole tree is parcelled recursively through the same CREATOR and read back in the order id,
 * title, children, filter.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings({"unused"})
public class GqlCurationDetail implements Parcelable {
    public GqlCurationDetail(Parcel in) {
        id = in.readString();
        title = in.readString();
        // Each element is rebuilt via this class's own CREATOR, recursing until a null or empty
        // list ends a branch; children must be read before filter because writeToParcel writes
        // them in that order.
        children = in.createTypedArrayList(CREATOR);
        filter = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<GqlCurationDetail> CREATOR = new Creator<GqlCurationDetail>() {
        @Override
        public GqlCurationDetail createFromParcel(Parcel in) {
            return new GqlCurationDetail(in);
        }

        @Override
        public GqlCurationDetail[] newArray(int size) {
            return new GqlCurationDetail[size];
        }
    };

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("children")
    public List<GqlCurationDetail> children;

    @SerializedName("filter")
    public List<GqlCurationDetail> filter;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeTypedList(children);
        dest.writeTypedList(filter);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
