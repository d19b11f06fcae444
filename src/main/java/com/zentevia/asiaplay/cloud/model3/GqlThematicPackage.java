/*
 * Models a curation package: an id, a type, a status, colour and style strings, and a list of
 * GqlThematicOutput widgets in its children field. The Parcel constructor and writeToParcel move
 * the id, type, status, the three style strings and the children list in one shared order. Each
 * child parcels itself through its own CREATOR.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.GqlResourceStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/*
 * 策展
 */
public class GqlThematicPackage implements Parcelable {

    @Expose
    @SerializedName(value = "id")
    public String id;//策展案例ID

    @Expose
    @SerializedName(value = "seo")
    public GqlSeoInfo seo;//SEO

    @Expose
    @SerializedName(value = "type")
    public String type;//策展類型

    @Expose
    @SerializedName(value = "status")
    public GqlResourceStatus status;

    @Expose
    @SerializedName(value = "backgroundColor")
    public String backgroundColor;

    @Expose
    @SerializedName(value = "textButtonsStyle")
    public String textButtonsStyle;

    @Expose
    @SerializedName(value = "curationTitleColor")
    public String curationTitleColor;

    @Expose
    @SerializedName(value = "children")
    public List<GqlThematicOutput> children;

    /**
     * Reads the strings, the status parcelable and the children in the same sequence writeToParcel
     * writes them. Inserting a field on one side only would shift every later value, for example
     * putting the background colour into textButtonsStyle.
     */
    public GqlThematicPackage(Parcel in) {
        id = in.readString();
        type = in.readString();
        status = in.readParcelable(GqlResourceStatus.class.getClassLoader());
        backgroundColor = in.readString();
        textButtonsStyle = in.readString();
        curationTitleColor = in.readString();
        // A null children list written by writeTypedList comes back as null, not as an empty list.
        children = in.createTypedArrayList(GqlThematicOutput.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeParcelable(status, flags);
        dest.writeString(backgroundColor);
        dest.writeString(textButtonsStyle);
        dest.writeString(curationTitleColor);
        dest.writeTypedList(children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlThematicPackage> CREATOR = new Creator<GqlThematicPackage>() {
        @Override
        public GqlThematicPackage createFromParcel(Parcel in) {
            return new GqlThematicPackage(in);
        }

        @Override
        public GqlThematicPackage[] newArray(int size) {
            return new GqlThematicPackage[size];
        }
    };
}
