/*
 * Wraps a curation tab together with two optional bitmaps, a thumbnail and a background, and makes
 * the bundle Parcelable so it can be passed between Android components. The public constructor
 * leaves both bitmaps null, so callers assign them after construction. writeToParcel and the
 * Parcel constructor must keep the same field order: tab, thumbnail, background.
 */
package com.zentevia.asiaplay.tv.model3;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.models.GenericCurationTabModel;

public class ImageGenericCurationTabModel implements Parcelable {
    public GenericCurationTabModel curationTab;
    /**
     * Stays null until a caller assigns it; writeParcelable records a null marker in that case, so
     * a null bitmap reads back as null.
     */
    public Bitmap thumbnail;
    public Bitmap background;

    public ImageGenericCurationTabModel(GenericCurationTabModel strCuration) {
        this.thumbnail = null;
        this.background = null;
        this.curationTab = strCuration;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.curationTab, flags);
        dest.writeParcelable(this.thumbnail, flags);
        dest.writeParcelable(this.background, flags);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so swapping two reads would put
     * a bitmap into the wrong field; the null assignments above the reads are overwritten at once.
     */
    public ImageGenericCurationTabModel(Parcel source) {
        this.thumbnail = null;
        this.background = null;
        this.curationTab = source.readParcelable(GenericCurationTabModel.class.getClassLoader());
        this.thumbnail = source.readParcelable(Bitmap.class.getClassLoader());
        this.background = source.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Parcelable.Creator<ImageGenericCurationTabModel> CREATOR =
            new Parcelable.Creator<ImageGenericCurationTabModel>() {
                public ImageGenericCurationTabModel createFromParcel(Parcel source) {
                    return new ImageGenericCurationTabModel(source);
                }

                public ImageGenericCurationTabModel[] newArray(int size) {
                    return new ImageGenericCurationTabModel[size];
                }
            };
}
