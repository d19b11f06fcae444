/*
 * Describes one curation widget: its text, widget style, see-all flag, banner image, text buttons,
 * spacing and content type, filled by Gson from JSON. The Parcel constructor and writeToParcel
 * carry the ten fields in one shared order. Text goes as strings, objects as nested Parcelables
 * and the buttons as a typed list. The nullable Boolean is packed into a single byte, and the
 * content-type enum goes through ParcelUtils.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.GqlCurationContentType;
import com.zentevia.asiaplay.cloud.model3.type.GqlThematicWidgetStyle;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 網頁版標題命名：策展 (curations)
 */
public class GqlThematicOutput implements Parcelable {

    @Expose
    @SerializedName(value = "id")
    public String id;

    @Expose
    @SerializedName(value = "title")
    public String title;

    @Expose
    @SerializedName(value = "biTitle")
    public String biTitle;

    @Expose
    @SerializedName(value = "synopsis")
    public String synopsis;

    @Expose
    @SerializedName(value = "widgetStyle")
    public GqlThematicWidgetStyle widgetStyle;//策展元件類型

    @Expose
    @SerializedName(value = "showSeeAll")
    public Boolean showSeeAll;//策展是否要顯示 see more

    @Expose
    @SerializedName(value = "bannerImage")
    public GqlThematicBannerImageOutput bannerImage;//橫幅圖片

    @Expose
    @SerializedName(value = "textButtons")
    public List<GqlThematicWidgetTextButtonOutput> textButtons;//文字按鈕

    @Expose
    @SerializedName(value = "spacing")
    public GqlThematicWidgetSpacing spacing;//鑲嵌元件間格

    @Expose
    @SerializedName(value = "contentType")
    public GqlCurationContentType contentType;//內容類型


    public GqlThematicOutput(Parcel in) {
        id = in.readString();
        title = in.readString();
        biTitle = in.readString();
        synopsis = in.readString();
        widgetStyle = in.readParcelable(GqlThematicWidgetStyle.class.getClassLoader());

        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value, such as
        // the 2 written for false, gives false.
        byte showSeeAllByte = in.readByte();
        showSeeAll = showSeeAllByte == 0 ? null : showSeeAllByte == 1;

        bannerImage = in.readParcelable(GqlThematicBannerImageOutput.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given a null list, so
        // textButtons may still be null after unparcelling.
        textButtons = in.createTypedArrayList(GqlThematicWidgetTextButtonOutput.CREATOR);
        spacing = in.readParcelable(GqlThematicWidgetSpacing.class.getClassLoader());
        // Must sit at the same position as ParcelUtils.writeEnum in writeToParcel, because the two
        // helpers are used as a pair for the content type rather than the enum being parcelled
        // directly.
        contentType = ParcelUtils.readEnum(GqlCurationContentType.class, in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(biTitle);
        dest.writeString(synopsis);

        dest.writeParcelable(widgetStyle, flags);

        // null is written as 0, true as 1, false as 2
        dest.writeByte((byte) (showSeeAll == null ? 0 : showSeeAll ? 1 : 2));

        dest.writeParcelable(bannerImage, flags);
        dest.writeTypedList(textButtons);
        dest.writeParcelable(spacing, flags);
        ParcelUtils.writeEnum(contentType, dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlThematicOutput> CREATOR = new Creator<GqlThematicOutput>() {
        @Override
        public GqlThematicOutput createFromParcel(Parcel in) {
            return new GqlThematicOutput(in);
        }

        @Override
        public GqlThematicOutput[] newArray(int size) {
            return new GqlThematicOutput[size];
        }
    };
}
