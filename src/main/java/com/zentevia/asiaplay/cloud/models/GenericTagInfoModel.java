/*
 * Holds seven lists of GenericTagPropertiesModel, which Gson fills from the JSON keys given in the
 * SerializedName annotations. The Parcelable code copies the seven lists through a Parcel in one
 * fixed order: the constructor reads them back in the sequence writeToParcel wrote them, each
 * element rebuilt through GenericTagPropertiesModel.CREATOR. Any list may be null, and that null
 * carries across the parcel.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GenericTagInfoModel implements Parcelable {
    @SerializedName("topLeft")
    public List<GenericTagPropertiesModel> topLeft;
    @SerializedName("topRight")
    public List<GenericTagPropertiesModel> topRight;
    @SerializedName("bottomLeft")
    public List<GenericTagPropertiesModel> bottomLeft;
    @SerializedName("bottomRight")
    public List<GenericTagPropertiesModel> bottomRight;
    @SerializedName("hotPicks")
    public List<GenericTagPropertiesModel> hotPicks;
    @SerializedName("itemPage")
    public List<GenericTagPropertiesModel> itemPage;
    @SerializedName("information")
    public List<GenericTagPropertiesModel> information;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list is written as a count and its elements, or as a null marker. All seven lists
        // share one element type, so if the constructor's order ever differs from this one,
        // nothing fails; tags silently end up in the wrong list.
        dest.writeTypedList(this.topLeft);
        dest.writeTypedList(this.topRight);
        dest.writeTypedList(this.bottomLeft);
        dest.writeTypedList(this.bottomRight);
        dest.writeTypedList(this.hotPicks);
        dest.writeTypedList(this.itemPage);
        dest.writeTypedList(this.information);
    }

    public GenericTagInfoModel() {
    }

    /**
     * createTypedArrayList returns null for a list written as null, so a list absent before
     * parcelling stays null, not empty.
     */
    public GenericTagInfoModel(Parcel in) {
        this.topLeft = in.createTypedArrayList(GenericTagPropertiesModel.CREATOR);
        this.topRight = in.createTypedArrayList(GenericTagPropertiesModel.CREATOR);
        this.bottomLeft = in.createTypedArrayList(GenericTagPropertiesModel.CREATOR);
        this.bottomRight = in.createTypedArrayList(GenericTagPropertiesModel.CREATOR);
        this.hotPicks = in.createTypedArrayList(GenericTagPropertiesModel.CREATOR);
        this.itemPage = in.createTypedArrayList(GenericTagPropertiesModel.CREATOR);
        this.information = in.createTypedArrayList(GenericTagPropertiesModel.CREATOR);
    }

    public static final Parcelable.Creator<GenericTagInfoModel> CREATOR = new Parcelable.Creator<GenericTagInfoModel>() {
        @Override
        public GenericTagInfoModel createFromParcel(Parcel source) {
            return new GenericTagInfoModel(source);
        }

        @Override
        public GenericTagInfoModel[] newArray(int size) {
            return new GenericTagInfoModel[size];
        }
    };
}
