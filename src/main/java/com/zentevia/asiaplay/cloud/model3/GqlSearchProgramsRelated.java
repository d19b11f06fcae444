/*
 * Describes a related block shown with search results: a title, a type string, a key visual poster
 * and the display items. Gson fills it from JSON. Parcel reading and writing use the order title,
 * type, keyVisual, displayItems, with the two nested objects passed as parcelables.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlSearchProgramsRelated implements Parcelable {

    @SerializedName("displayItems")
    public GqlSearchProgramsDisplay displayItems;
    @SerializedName("keyVisual")
    public GqlPosters.Poster keyVisual;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;

    public GqlSearchProgramsRelated(Parcel in) {
        title = in.readString();
        type = in.readString();
        // The class loader of the declared type is passed so the nested parcelable can be
        // recreated. A null written by writeParcelable reads back as null.
        keyVisual = in.readParcelable(GqlPosters.Poster.class.getClassLoader());
        displayItems = in.readParcelable(GqlSearchProgramsDisplay.class.getClassLoader());
    }

    public static final Creator<GqlSearchProgramsRelated> CREATOR = new Creator<GqlSearchProgramsRelated>() {
        @Override
        public GqlSearchProgramsRelated createFromParcel(Parcel in) {
            return new GqlSearchProgramsRelated(in);
        }

        @Override
        public GqlSearchProgramsRelated[] newArray(int size) {
            return new GqlSearchProgramsRelated[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(type);
        parcel.writeParcelable(keyVisual, i);
        parcel.writeParcelable(displayItems, i);
    }

}
