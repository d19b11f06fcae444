/*
 * A list of articles with an optional total count; records are parcelled through
 * GqlArticle.CREATOR, and totalCount, a nullable Integer, is written with a presence byte before
 * its value.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlArticles implements Parcelable {
    @SerializedName("totalCount")
    public Integer totalCount = null;
    @SerializedName("records")
    public List<GqlArticle> records = null;

    public GqlArticles(Parcel in) {
        // A leading byte of 0 means the count was null and no int follows; otherwise the next int
        // is the count, so a count of 25 is stored as byte 1 followed by int 25.
        if (in.readByte() == 0) {
            totalCount = null;
        } else {
            totalCount = in.readInt();
        }
        records = in.createTypedArrayList(GqlArticle.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (totalCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalCount);
        }
        dest.writeTypedList(records);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlArticles> CREATOR = new Creator<GqlArticles>() {
        @Override
        public GqlArticles createFromParcel(Parcel in) {
            return new GqlArticles(in);
        }

        @Override
        public GqlArticles[] newArray(int size) {
            return new GqlArticles[size];
        }
    };
}
