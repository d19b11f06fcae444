/*
 * Describes one tag: a type, a style kind drawn from the TagStyleType enum, and two style objects,
 * one of text settings and one of three image strings. Gson fills them from JSON through the
 * SerializedName keys. Every part is Parcelable: the outer model writes its four parts with
 * writeParcelable, which records each part's class so readParcelable can find the right CREATOR,
 * and the nested enum and the two style classes each carry their own write and read code.
 * textStyle and imageStyle are separate fields, and either one may be null.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.models.type.GenericTagType;
import com.google.gson.annotations.SerializedName;

public class GenericTagPropertiesModel implements Parcelable {
    @SerializedName("type")
    public GenericTagType type;
    @SerializedName("styleType")
    public TagStyleType styleType;
    @SerializedName("textStyle")
    public TagTextStyle textStyle;
    @SerializedName("imageStyle")
    public TagImageStyle imageStyle;


    /**
     * Parcels by name: writeToParcel writes name(), and CREATOR looks it up with valueOf. Renaming
     * a constant therefore breaks reading a parcel that holds the old name, since valueOf throws
     * IllegalArgumentException for a name not in the enum.
     */
    public enum TagStyleType implements Parcelable {
        TEXT, IMAGE;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name());
        }

        public static final Creator<TagStyleType> CREATOR = new Creator<TagStyleType>() {

            @Override
            public TagStyleType createFromParcel(Parcel source) {
                // valueOf returns the existing constant, not a new object, so == comparisons
                // against TEXT or IMAGE still hold after a round trip.
                return TagStyleType.valueOf(source.readString());
            }

            @Override
            public TagStyleType[] newArray(int size) {
                return new TagStyleType[size];
            }
        };
    }

    /**
     * Any of the three strings may be null; writeString and readString carry null through.
     */
    public static class TagImageStyle implements Parcelable {
        @SerializedName("small")
        public String small;
        @SerializedName("medium")
        public String medium;
        @SerializedName("large")
        public String large;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order small, medium, large, and the Parcel constructor reads them in
            // that same order.
            dest.writeString(this.small);
            dest.writeString(this.medium);
            dest.writeString(this.large);
        }

        public TagImageStyle() {
        }

        public TagImageStyle(Parcel in) {
            this.small = in.readString();
            this.medium = in.readString();
            this.large = in.readString();
        }

        public static final Parcelable.Creator<TagImageStyle> CREATOR = new Parcelable.Creator<TagImageStyle>() {
            @Override
            public TagImageStyle createFromParcel(Parcel source) {
                return new TagImageStyle(source);
            }

            @Override
            public TagImageStyle[] newArray(int size) {
                return new TagImageStyle[size];
            }
        };
    }

    /**
     * Colors are kept as plain strings and are not parsed in this class. The booleans travel as
     * 1/0 bytes and backgroundOpacity travels as a float.
     */
    public static class TagTextStyle implements Parcelable {
        @SerializedName("title")
        public String title;
        @SerializedName("symbol")
        public String symbol;
        @SerializedName("symbolColor")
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
        /**
         * Gson leaves a field at its Java default when the JSON lacks its key, so a missing
         * opacity reads as 0.0f and a missing boolean as false.
         */
        @SerializedName(value = "backgroundOpacity")
        public float backgroundOpacity;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes eleven values in declaration order. Strings, bytes and a float are mixed, so a
         * read out of step with this order takes data of the wrong kind and misplaces every value
         * after it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.symbol);
            dest.writeString(this.symbolColor);
            dest.writeString(this.textColor);
            dest.writeByte(this.textBold ? (byte) 1 : (byte) 0);
            dest.writeString(this.backgroundBorderColor);
            dest.writeByte(this.backgroundBorderRadius ? (byte) 1 : (byte) 0);
            dest.writeString(this.backgroundColor);
            dest.writeByte(this.backgroundShadow ? (byte) 1 : (byte) 0);
            dest.writeString(this.backgroundShadowColor);
            dest.writeFloat(this.backgroundOpacity);
        }

        public TagTextStyle() {
        }

        public TagTextStyle(Parcel in) {
            this.title = in.readString();
            this.symbol = in.readString();
            this.symbolColor = in.readString();
            this.textColor = in.readString();
            // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
            this.textBold = in.readByte() != 0;
            this.backgroundBorderColor = in.readString();
            this.backgroundBorderRadius = in.readByte() != 0;
            this.backgroundColor = in.readString();
            this.backgroundShadow = in.readByte() != 0;
            this.backgroundShadowColor = in.readString();
            this.backgroundOpacity = in.readFloat();
        }

        public static final Parcelable.Creator<TagTextStyle> CREATOR = new Parcelable.Creator<TagTextStyle>() {
            @Override
            public TagTextStyle createFromParcel(Parcel source) {
                return new TagTextStyle(source);
            }

            @Override
            public TagTextStyle[] newArray(int size) {
                return new TagTextStyle[size];
            }
        };
    }

    /**
     * Leaves all four parts null until they are set or filled from JSON.
     */
    public GenericTagPropertiesModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable stores each part's class name before its data, or a null marker, so type,
     * styleType, textStyle and imageStyle may each be null and still read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.type, flags);
        dest.writeParcelable(this.styleType, flags);
        dest.writeParcelable(this.textStyle, flags);
        dest.writeParcelable(this.imageStyle, flags);
    }

    public GenericTagPropertiesModel(Parcel in) {
        // The class loader passed must be able to load the class named in the parcel, so each
        // part's own type supplies it. The four reads follow the write order exactly.
        this.type = in.readParcelable(GenericTagType.class.getClassLoader());
        this.styleType = in.readParcelable(TagStyleType.class.getClassLoader());
        this.textStyle = in.readParcelable(TagTextStyle.class.getClassLoader());
        this.imageStyle = in.readParcelable(TagImageStyle.class.getClassLoader());
    }

    /**
     * GenericTagInfoModel passes this to createTypedArrayList to rebuild each element of its seven
     * lists.
     */
    public static final Parcelable.Creator<GenericTagPropertiesModel> CREATOR = new Parcelable.Creator<GenericTagPropertiesModel>() {
        @Override
        public GenericTagPropertiesModel createFromParcel(Parcel source) {
            return new GenericTagPropertiesModel(source);
        }

        @Override
        public GenericTagPropertiesModel[] newArray(int size) {
            return new GenericTagPropertiesModel[size];
        }
    };
}
