/*
 * Describes one tag: its type, whether it is drawn as text or as an image, and the style data for
 * each case. Gson fills the fields from JSON, and Parcelable support lets the tag be passed
 * between components. The outer class parcels its four parts as nested Parcelables, each recorded
 * with its class and rebuilt through that class's CREATOR. The nested enum and the two style
 * classes each define their own field order. Either style object may be null; a null parcelable is
 * written as null and read back as null.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.GqlTagType;
import com.google.gson.annotations.SerializedName;

/*
 * Represent tag information
 */
public class GqlTagProperties implements Parcelable {

    @SerializedName(value = "type")
    public GqlTagType type;

    @SerializedName(value = "styleType")
    public GqlTagStyleType styleType;

    @SerializedName(value = "textStyle")
    public GqlTagTextStyle textStyle;

    @SerializedName(value = "imageStyle")
    public GqlTagImageStyle imageStyle;

    /**
     * Each readParcelable call must follow the order used in writeToParcel (type, styleType,
     * textStyle, imageStyle). The class loader lets the parcel find each nested class's CREATOR.
     */
    public GqlTagProperties(Parcel in) {
        type = in.readParcelable(GqlTagType.class.getClassLoader());
        styleType = in.readParcelable(GqlTagStyleType.class.getClassLoader());
        textStyle = in.readParcelable(GqlTagTextStyle.class.getClassLoader());
        imageStyle = in.readParcelable(GqlTagImageStyle.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(type, flags);
        dest.writeParcelable(styleType, flags);
        dest.writeParcelable(textStyle, flags);
        dest.writeParcelable(imageStyle, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlTagProperties> CREATOR = new Creator<GqlTagProperties>() {
        @Override
        public GqlTagProperties createFromParcel(Parcel in) {
            return new GqlTagProperties(in);
        }

        @Override
        public GqlTagProperties[] newArray(int size) {
            return new GqlTagProperties[size];
        }
    };

    /**
     * Parcels itself by constant name: writeToParcel stores name() and CREATOR maps it back with
     * valueOf, so IMAGE travels as the string "IMAGE". A string that matches no constant makes
     * valueOf throw IllegalArgumentException, so renaming a constant breaks reading of parcels
     * written with the old name.
     */
    public enum GqlTagStyleType implements Parcelable {

        TEXT,

        IMAGE;

        public static final Creator<GqlTagStyleType> CREATOR = new Creator<GqlTagStyleType>() {
            @Override
            public GqlTagStyleType createFromParcel(Parcel in) {
                return GqlTagStyleType.valueOf(in.readString());
            }

            @Override
            public GqlTagStyleType[] newArray(int size) {
                return new GqlTagStyleType[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name());
        }
    }

    public static class GqlTagTextStyle implements Parcelable {

        @SerializedName(value = "title")
        public String title;

        @SerializedName(value = "symbol")
        public String symbol;

        @SerializedName(value = "symbolColor")
        public String symbolColor;

        @SerializedName(value = "textColor")
        public String textColor;

        @SerializedName(value = "textBold")
        public boolean textBold;

        @SerializedName(value = "backgroundBorderColor")
        public String backgroundBorderColor;

        @SerializedName(value = "backgroundBorderRadius")
        public boolean backgroundBorderRadius;

        @SerializedName(value = "backgroundColor")
        public String backgroundColor;

        @SerializedName(value = "backgroundShadow")
        public boolean backgroundShadow;

        @SerializedName(value = "backgroundShadowColor")
        public String backgroundShadowColor;

        @SerializedName(value = "backgroundOpacity")
        public float backgroundOpacity;

        /**
         * Reads eleven values in the same order writeToParcel writes them. The three booleans
         * travel as one byte each, where 0 means false and any other value means true. Adding a
         * field means inserting it at the same position on both sides, or every later value
         * shifts.
         */
        public GqlTagTextStyle(Parcel in) {
            title = in.readString();
            symbol = in.readString();
            symbolColor = in.readString();
            textColor = in.readString();
            textBold = in.readByte() != 0;
            backgroundBorderColor = in.readString();
            backgroundBorderRadius = in.readByte() != 0;
            backgroundColor = in.readString();
            backgroundShadow = in.readByte() != 0;
            backgroundShadowColor = in.readString();
            backgroundOpacity = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(symbol);
            dest.writeString(symbolColor);
            dest.writeString(textColor);
            // Each boolean is stored as 1 or 0 because the constructor reads it back with
            // readByte() != 0; the writes must keep this byte form for the two sides to agree.
            dest.writeByte(textBold ? (byte) 1 : (byte) 0);
            dest.writeString(backgroundBorderColor);
            dest.writeByte(backgroundBorderRadius ? (byte) 1 : (byte) 0);
            dest.writeString(backgroundColor);
            dest.writeByte(backgroundShadow ? (byte) 1 : (byte) 0);
            dest.writeString(backgroundShadowColor);
            dest.writeFloat(backgroundOpacity);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GqlTagTextStyle> CREATOR = new Creator<GqlTagTextStyle>() {
            @Override
            public GqlTagTextStyle createFromParcel(Parcel in) {
                return new GqlTagTextStyle(in);
            }

            @Override
            public GqlTagTextStyle[] newArray(int size) {
                return new GqlTagTextStyle[size];
            }
        };
    }

    /**
     * Holds three strings for the small, medium and large image variants, parcelled in that order.
     */
    public static class GqlTagImageStyle implements Parcelable {

        @SerializedName(value = "small")
        public String small;

        @SerializedName(value = "medium")
        public String medium;

        @SerializedName(value = "large")
        public String large;

        /**
         * The order small, medium, large must match writeToParcel. A null string survives the
         * round trip as null.
         */
        public GqlTagImageStyle(Parcel in) {
            small = in.readString();
            medium = in.readString();
            large = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(small);
            dest.writeString(medium);
            dest.writeString(large);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GqlTagImageStyle> CREATOR = new Creator<GqlTagImageStyle>() {
            @Override
            public GqlTagImageStyle createFromParcel(Parcel in) {
                return new GqlTagImageStyle(in);
            }

            @Override
            public GqlTagImageStyle[] newArray(int size) {
                return new GqlTagImageStyle[size];
            }
        };
    }
}
