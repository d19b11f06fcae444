/*
 * Groups banner posters for four screen classes: mobile, big screen, tablet portrait and tablet
 * landscape. Each is a GqlPosters.Poster read from JSON. The four posters are parcelled as nested
 * Parcelables in a fixed order so the banner can be passed between components.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/*
 * 橫幅圖片
 */
public class GqlThematicBannerImageOutput implements Parcelable {

    @SerializedName(value = "mobile")
    public GqlPosters.Poster mobile;

    //大螢幕(TV)Banner圖片
    @SerializedName(value = "bigScreen")
    public GqlPosters.Poster bigScreen;

    //平板電腦直式
    @SerializedName(value = "tabletPortrait")
    public GqlPosters.Poster tabletPortrait;

    //平板電腦橫式
    @SerializedName(value = "tabletLandscape")
    public GqlPosters.Poster tabletLandscape;

    /**
     * Reads the posters in the order writeToParcel writes them. All four share one type, so a
     * mismatch would not fail but would attach a poster to the wrong screen class. A null poster
     * is written and read back as null.
     */
    public GqlThematicBannerImageOutput(Parcel in) {
        mobile = in.readParcelable(GqlPosters.Poster.class.getClassLoader());
        bigScreen = in.readParcelable(GqlPosters.Poster.class.getClassLoader());
        tabletPortrait = in.readParcelable(GqlPosters.Poster.class.getClassLoader());
        tabletLandscape = in.readParcelable(GqlPosters.Poster.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mobile, flags);
        dest.writeParcelable(bigScreen, flags);
        dest.writeParcelable(tabletPortrait, flags);
        dest.writeParcelable(tabletLandscape, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlThematicBannerImageOutput> CREATOR = new Creator<GqlThematicBannerImageOutput>() {
        @Override
        public GqlThematicBannerImageOutput createFromParcel(Parcel in) {
            return new GqlThematicBannerImageOutput(in);
        }

        @Override
        public GqlThematicBannerImageOutput[] newArray(int size) {
            return new GqlThematicBannerImageOutput[size];
        }
    };
}
