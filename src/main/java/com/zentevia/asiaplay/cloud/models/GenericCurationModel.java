/*
 * Describes one curation block and carries it through Android parcels: content type and style
 * enums, titles, a see-all flag, name-value arguments, ads and identifying strings. writeToParcel
 * puts uniqueIdentity, type and keyName first, ahead of the remaining fields in declared order,
 * and the Parcel constructor reads in exactly that sequence. The two enums go through ParcelUtils,
 * and each readEnum must sit at the same position as its matching writeEnum. A second constructor
 * builds a model holding only a unique identity, which getUniqueIdentity returns.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.GqlCurationContentType;
import com.zentevia.asiaplay.cloud.model3.type.GqlCurationStyleType;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;

import java.util.List;

public class GenericCurationModel implements Parcelable {
    public GqlCurationContentType contentType;
    public GqlCurationStyleType style;
    public String title;
    public String subtitle;
    public boolean showSeeAll;
    public List<GenericCurationArgumentModel> argumentList;
    public List<GenericCurationAdModel> adList;
    public String uniqueIdentity;
    public String type;
    public String keyName;

    public GenericCurationModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here does not follow the field declaration order. The Parcel constructor
        // mirrors it, so both must change together.
        dest.writeString(this.uniqueIdentity);
        dest.writeString(this.type);
        dest.writeString(this.keyName);
        ParcelUtils.writeEnum(this.contentType, dest);
        ParcelUtils.writeEnum(this.style, dest);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        // The flag is stored as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.showSeeAll ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.argumentList);
        dest.writeTypedList(this.adList);
    }

    public GenericCurationModel(Parcel in) {
        this.uniqueIdentity = in.readString();
        this.type = in.readString();
        this.keyName = in.readString();
        this.contentType = ParcelUtils.readEnum(GqlCurationContentType.class, in);
        this.style = ParcelUtils.readEnum(GqlCurationStyleType.class, in);
        this.title = in.readString();
        this.subtitle = in.readString();
        this.showSeeAll = in.readByte() != 0;
        this.argumentList = in.createTypedArrayList(GenericCurationArgumentModel.CREATOR);
        // adList elements are GenericCurationAdModel, whose own arguments use the nested
        // GenericCurationArgumentModel below.
        this.adList = in.createTypedArrayList(GenericCurationAdModel.CREATOR);
    }

    public static final Creator<GenericCurationModel> CREATOR = new Creator<GenericCurationModel>() {
        @Override
        public GenericCurationModel createFromParcel(Parcel source) {
            return new GenericCurationModel(source);
        }

        @Override
        public GenericCurationModel[] newArray(int size) {
            return new GenericCurationModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class GenericCurationArgumentModel implements Parcelable {
        public String name;
        public String value;

        public GenericCurationArgumentModel() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.value);
        }

        public GenericCurationArgumentModel(Parcel in) {
            this.name = in.readString();
            this.value = in.readString();
        }

        public static final Creator<GenericCurationArgumentModel> CREATOR = new Creator<GenericCurationArgumentModel>() {
            @Override
            public GenericCurationArgumentModel createFromParcel(Parcel source) {
                return new GenericCurationArgumentModel(source);
            }

            @Override
            public GenericCurationArgumentModel[] newArray(int size) {
                return new GenericCurationArgumentModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Leaves every other field at its default: null references, null for both lists, and false for
     * showSeeAll.
     */
    public GenericCurationModel(String uniqueIdentity) {
        this.uniqueIdentity = uniqueIdentity;
    }

    public String getUniqueIdentity() {
        return uniqueIdentity;
    }

}
