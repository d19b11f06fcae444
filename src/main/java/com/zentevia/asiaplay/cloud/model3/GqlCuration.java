/*
 * Describes one curated content row: type and key, content and style enums, title and subtitle, a
 * see-all flag, named arguments and ads. Gson maps it from JSON. The Parcel pair writes nine
 * values in a fixed order, using ParcelUtils for the two enums and a byte for the flag, and the
 * reading constructor must consume them in the same way.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.GqlCurationContentType;
import com.zentevia.asiaplay.cloud.model3.type.GqlCurationStyleType;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlCuration implements Parcelable {
    public GqlCuration(Parcel in) {
        this.type = in.readString();
        this.keyName = in.readString();
        // The two enum reads go through ParcelUtils and must mirror the writeEnum calls below in
        // both position and type.
        this.contentType = ParcelUtils.readEnum(GqlCurationContentType.class, in);
        this.style = ParcelUtils.readEnum(GqlCurationStyleType.class, in);
        this.title = in.readString();
        this.subtitle = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.showSeeAll = in.readByte() != 0;
        // The argument and ad lists come back through their element CREATORs, and a list written
        // as null is read as null.
        this.arguments = in.createTypedArrayList(GqlNameValuePair.CREATOR);
        this.ads = in.createTypedArrayList(GqlCurationAd.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.keyName);
        ParcelUtils.writeEnum(this.contentType, dest);
        ParcelUtils.writeEnum(this.style, dest);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeByte((byte) (this.showSeeAll ? 1 : 0));
        dest.writeTypedList(this.arguments);
        dest.writeTypedList(this.ads);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GqlCuration> CREATOR = new Parcelable.Creator<GqlCuration>() {
        @Override
        public GqlCuration createFromParcel(Parcel parcel) {
            return new GqlCuration(parcel);
        }

        @Override
        public GqlCuration[] newArray(int size) {
            return new GqlCuration[size];
        }
    };


    @SerializedName("type")
    public String type;


    @SerializedName("keyName")
    public String keyName;


    @SerializedName("contentType")
    public GqlCurationContentType contentType;


    @SerializedName("style")
    public GqlCurationStyleType style;


    @SerializedName("title")
    public String title;


    @SerializedName("subtitle")
    public String subtitle;


    @SerializedName("showSeeAll")
    public boolean showSeeAll;


    @SerializedName("arguments")
    public List<GqlNameValuePair> arguments;


    @SerializedName("ads")
    public List<GqlCurationAd> ads;
}
