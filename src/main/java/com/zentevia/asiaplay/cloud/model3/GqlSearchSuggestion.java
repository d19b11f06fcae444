/*
 * One search suggestion with an id, a name and a photo URL, filled by Gson from JSON. Its CREATOR
 * is the one GqlSearchKeywordSuggestions uses to rebuild its persons and programs lists from a
 * Parcel.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlSearchSuggestion implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("photoUrl")
    public String photoUrl;

    /**
     * The parcel order is photoUrl, name, id, the reverse of the declaration order. All three are
     * strings, so a mismatch would not fail, it would only swap values silently.
     */
    public GqlSearchSuggestion(Parcel in) {
        photoUrl = in.readString();
        name = in.readString();
        id = in.readString();
    }

    public static final Creator<GqlSearchSuggestion> CREATOR = new Creator<GqlSearchSuggestion>() {
        @Override
        public GqlSearchSuggestion createFromParcel(Parcel in) {
            return new GqlSearchSuggestion(in);
        }

        @Override
        public GqlSearchSuggestion[] newArray(int size) {
            return new GqlSearchSuggestion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(photoUrl);
        parcel.writeString(name);
        parcel.writeString(id);
    }

}
