/*
 * Holds tag lists for seven slots: four corners plus hot picks, item page and information. Each
 * slot is a list of GqlTagProperties that Gson fills from the matching JSON key. The Parcel
 * constructor and writeToParcel move the seven lists in one fixed order, and CREATOR hands parcels
 * to that constructor, so an instance can be passed between Android components.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/*
 * Represent tag information
 */
public class GqlTagInfo implements Parcelable {

    @SerializedName(value = "topLeft")
    public List<GqlTagProperties> topLeft;

    @SerializedName(value = "topRight")
    public List<GqlTagProperties> topRight;

    @SerializedName(value = "bottomLeft")
    public List<GqlTagProperties> bottomLeft;

    @SerializedName(value = "bottomRight")
    public List<GqlTagProperties> bottomRight;

    @SerializedName(value = "hotPicks")
    public List<GqlTagProperties> hotPicks;

    @SerializedName(value = "itemPage")
    public List<GqlTagProperties> itemPage;

    @SerializedName(value = "information")
    public List<GqlTagProperties> information;

    /**
     * Reads the lists back in exactly the order writeToParcel wrote them; reordering either side
     * without the other would put one slot's tags into another slot. A list written as null comes
     * back as null, not as an empty list.
     */
    public GqlTagInfo(Parcel in) {
        topLeft = in.createTypedArrayList(GqlTagProperties.CREATOR);
        topRight = in.createTypedArrayList(GqlTagProperties.CREATOR);
        bottomLeft = in.createTypedArrayList(GqlTagProperties.CREATOR);
        bottomRight = in.createTypedArrayList(GqlTagProperties.CREATOR);
        hotPicks = in.createTypedArrayList(GqlTagProperties.CREATOR);
        itemPage = in.createTypedArrayList(GqlTagProperties.CREATOR);
        information = in.createTypedArrayList(GqlTagProperties.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(topLeft);
        dest.writeTypedList(topRight);
        dest.writeTypedList(bottomLeft);
        dest.writeTypedList(bottomRight);
        dest.writeTypedList(hotPicks);
        dest.writeTypedList(itemPage);
        dest.writeTypedList(information);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlTagInfo> CREATOR = new Creator<GqlTagInfo>() {
        @Override
        public GqlTagInfo createFromParcel(Parcel in) {
            return new GqlTagInfo(in);
        }

        @Override
        public GqlTagInfo[] newArray(int size) {
            return new GqlTagInfo[size];
        }
    };
}
