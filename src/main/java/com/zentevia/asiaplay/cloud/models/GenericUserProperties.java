/*
 * Moves a per-user record for one item (a description, order date, purchase status, redeem flag,
 * record id and watch progress) through Android Parcels. A Parcel stores no field names, so
 * writeToParcel and the Parcel constructor must handle the fields in the same order. The CREATOR
 * calls that constructor when the platform rebuilds the object. The two nested types are flattened
 * the same way and are embedded with writeParcelable and readParcelable, which also carry a null
 * reference.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.MyListPurchasedType;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;

public class GenericUserProperties implements Parcelable {
    public GenericMyListDescription description;
    public String orderDate;
    public MyListPurchasedType purchasedStatus;
    public boolean isRedeem;
    public String recordId;
    public GenericWatchInfo watchInfo;

    /**
     * Leaves every field null or false for the caller to fill in.
     */
    public GenericUserProperties() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class before its fields, so readParcelable
        // can rebuild it; a null description comes back as null.
        dest.writeParcelable(this.description, flags);
        dest.writeString(this.orderDate);
        // Enum written through ParcelUtils so it can be read back with the matching
        // ParcelUtils.readEnum call in the constructor.
        ParcelUtils.writeEnum(this.purchasedStatus, dest);
        // The boolean is written as one byte, 1 or 0; the constructor turns any nonzero byte back
        // into true.
        dest.writeByte((byte) (this.isRedeem ? 1 : 0));
        dest.writeString(this.recordId);
        dest.writeParcelable(this.watchInfo, flags);
    }

    /**
     * Reads in exactly the order writeToParcel writes: description, orderDate, purchasedStatus,
     * isRedeem, recordId, watchInfo. Swapping any two reads would shift every later value onto the
     * wrong field.
     */
    public GenericUserProperties(Parcel in) {
        // The nested type's class loader lets readParcelable resolve the class named in the
        // parcel.
        this.description = in.readParcelable(GenericMyListDescription.class.getClassLoader());
        this.orderDate = in.readString();
        this.purchasedStatus = ParcelUtils.readEnum(MyListPurchasedType.class, in);
        this.isRedeem = in.readByte() != 0;
        this.recordId = in.readString();
        this.watchInfo = in.readParcelable(GenericWatchInfo.class.getClassLoader());
    }

    public static final Creator<GenericUserProperties> CREATOR = new Creator<GenericUserProperties>() {
        @Override
        public GenericUserProperties createFromParcel(Parcel source) {
            return new GenericUserProperties(source);
        }

        @Override
        public GenericUserProperties[] newArray(int size) {
            return new GenericUserProperties[size];
        }
    };

    /**
     * Holds two strings, written and read in the same order; it can only be built from a Parcel,
     * since that is its only constructor.
     */
    public static class GenericMyListDescription implements Parcelable {
        public String programStatus;
        public String expiredTime;

        public GenericMyListDescription(Parcel in) {
            this.programStatus = in.readString();
            this.expiredTime = in.readString();
        }

        public static final Creator<GenericMyListDescription> CREATOR = new Creator<GenericMyListDescription>() {
            public GenericMyListDescription createFromParcel(Parcel source) {
                return new GenericMyListDescription(source);
            }

            public GenericMyListDescription[] newArray(int size) {
                return new GenericMyListDescription[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.programStatus);
            dest.writeString(this.expiredTime);
        }
    }

    /**
     * Watch progress, with the duration and record date kept as strings and the finished flag
     * packed into a byte.
     */
    public static class GenericWatchInfo implements Parcelable {
        public String watchedDuration;
        public String recordDate;
        public boolean playFinished;

        public GenericWatchInfo(Parcel in) {
            this.watchedDuration = in.readString();
            this.recordDate = in.readString();
            // Any nonzero byte means true, matching the 1 or 0 that writeToParcel writes.
            this.playFinished = in.readByte() != 0;
        }

        public static final Creator<GenericWatchInfo> CREATOR = new Creator<GenericWatchInfo>() {
            @Override
            public GenericWatchInfo createFromParcel(Parcel source) {
                return new GenericWatchInfo(source);
            }

            @Override
            public GenericWatchInfo[] newArray(int size) {
                return new GenericWatchInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.watchedDuration);
            dest.writeString(this.recordDate);
            dest.writeByte((byte) (this.playFinished ? 1 : 0));
        }
    }
}
