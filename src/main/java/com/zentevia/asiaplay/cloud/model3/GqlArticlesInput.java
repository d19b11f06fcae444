/*
 * Filter parameters for an article query (type, id, editor, tag and genre fields), serialized by
 * Gson and Parcelable. All eight fields are strings, so both directions are plain readString and
 * writeString calls in one fixed order.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlArticlesInput implements Parcelable {
    @SerializedName("type")
    public String type;

    @SerializedName("id")
    public String id;

    @SerializedName("editorId")
    public String editorId;

    @SerializedName("editorName")
    public String editorName;

    @SerializedName("tagType")
    public String tagType;

    @SerializedName("tagId")
    public String tagId;

    @SerializedName("mainGenreId")
    public String mainGenreId;

    @SerializedName("subGenreId")
    public String subGenreId;

    /**
     * Lets callers create an empty input and set only the filters they need; unset fields stay
     * null and are parcelled as null strings.
     */
    public GqlArticlesInput() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(id);
        dest.writeString(editorId);
        dest.writeString(editorName);
        dest.writeString(tagType);
        dest.writeString(tagId);
        dest.writeString(mainGenreId);
        dest.writeString(subGenreId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the eight strings in the order writeToParcel writes them; a new field must take the
     * same position on both sides, or every later filter shifts by one.
     */
    public GqlArticlesInput(Parcel in) {
        type = in.readString();
        id = in.readString();
        editorId = in.readString();
        editorName = in.readString();
        tagType = in.readString();
        tagId = in.readString();
        mainGenreId = in.readString();
        subGenreId = in.readString();

    }

    public static final Creator<GqlArticlesInput> CREATOR = new Creator<GqlArticlesInput>() {
        @Override
        public GqlArticlesInput createFromParcel(Parcel in) {
            return new GqlArticlesInput(in);
        }

        @Override
        public GqlArticlesInput[] newArray(int size) {
            return new GqlArticlesInput[size];
        }
    };

}
