/*
 * Two site URLs, a portal URL and a web CMS asset URL, filled by Gson from JSON and carried
 * through a Parcel in the order portalUrl, webcmsAssetUrl.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlSites implements Parcelable {

    @SerializedName("portalUrl")
    public String portalUrl;
    @SerializedName("webcmsAssetUrl")
    public String webcmsAssetUrl;

    /**
     * Both fields are strings, so swapping the order on one side alone would exchange the two URLs
     * without any error.
     */
    public GqlSites(Parcel in) {
        portalUrl = in.readString();
        webcmsAssetUrl = in.readString();
    }

    public static final Creator<GqlSites> CREATOR = new Creator<GqlSites>() {
        @Override
        public GqlSites createFromParcel(Parcel in) {
            return new GqlSites(in);
        }

        @Override
        public GqlSites[] newArray(int size) {
            return new GqlSites[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(portalUrl);
        parcel.writeString(webcmsAssetUrl);
    }

}
