/*
 * Holds one user-specific entry of a my-list item, decoded from GraphQL JSON through the
 * @SerializedName keys, and lets it travel between Android components as a Parcel. The outer class
 * writes two nested Parcelable helpers, GqlMyListDescription and GqlWatchInfo, as child
 * parcelables. Each class's Parcel constructor must read its fields in exactly the order its
 * writeToParcel writes them, because a Parcel carries values with no field names.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.MyListPurchasedType;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

/*
    type UserProperties {
        "觀影狀況"
        watchInfo: WatchInfo

        "mylist詳細資訊"
        description: MyListDescription

        "購買時間"
        orderDate: String

        "戶內購買類型"
        purchasedStatus: MyListPurchasedType

        "是否使用coupon購買"
        isRedeem: Boolean

        recordId: String
    }
 */
public class GqlUserProperties implements Parcelable {
    /**
     * Nested object that may be null; writeParcelable and readParcelable carry a null through as a
     * null marker.
     */
    @SerializedName("description")
    public GqlMyListDescription description;
    @SerializedName("orderDate")
    public String orderDate;
    @SerializedName("purchasedStatus")
    public MyListPurchasedType purchasedStatus;
    /**
     * A primitive cannot hold null, even though the schema type is a nullable Boolean, and it
     * travels as a single byte.
     */
    @SerializedName("isRedeem")
    public boolean isRedeem;
    @SerializedName("recordId")
    public String recordId;
    @SerializedName("watchInfo")
    public GqlWatchInfo watchInfo;

    /**
     * Reads the six values in the same sequence writeToParcel wrote them. Swapping two lines here
     * without the matching change there would load the wrong bytes into every later field.
     */
    public GqlUserProperties(Parcel in) {
        // The nested class's own loader is passed so its Creator can be found when the child is
        // unparcelled.
        description = in.readParcelable(GqlMyListDescription.class.getClassLoader());
        orderDate = in.readString();
        purchasedStatus = ParcelUtils.readEnum(MyListPurchasedType.class, in);
        // Any nonzero byte counts as true. writeToParcel only writes 1 or 0, so true goes out as 1
        // and comes back as 1 != 0, which is true.
        isRedeem = in.readByte() != 0;
        recordId = in.readString();
        watchInfo = in.readParcelable(GqlWatchInfo.class.getClassLoader());
    }

    /**
     * The Parcelable contract requires this static field, which the platform uses to rebuild
     * single instances and arrays.
     */
    public static final Creator<GqlUserProperties> CREATOR = new Creator<GqlUserProperties>() {
        @Override
        public GqlUserProperties createFromParcel(Parcel in) {
            return new GqlUserProperties(in);
        }

        @Override
        public GqlUserProperties[] newArray(int size) {
            return new GqlUserProperties[size];
        }
    };

    /**
     * Returns 0 because nothing written needs special marshalling, such as a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are passed down so each child parcelable is written with the same context.
        dest.writeParcelable(description, flags);
        dest.writeString(orderDate);
        ParcelUtils.writeEnum(purchasedStatus, dest);
        dest.writeByte((byte) (isRedeem ? 1 : 0));
        dest.writeString(recordId);
        dest.writeParcelable(watchInfo, flags);
    }

    /**
     * Status and expiry text for the list entry, both kept as raw strings with no parsing here.
     */
    public static class GqlMyListDescription implements Parcelable {
        @SerializedName("programStatus")
        public String programStatus;
        @SerializedName("expiredTime")
        public String expiredTime;

        /**
         * Reads programStatus and then expiredTime, matching the write order below.
         */
        public GqlMyListDescription(Parcel in) {
            programStatus = in.readString();
            expiredTime = in.readString();
        }

        public static final Creator<GqlMyListDescription> CREATOR = new Creator<GqlMyListDescription>() {
            @Override
            public GqlMyListDescription createFromParcel(Parcel in) {
                return new GqlMyListDescription(in);
            }

            @Override
            public GqlMyListDescription[] newArray(int size) {
                return new GqlMyListDescription[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(programStatus);
            dest.writeString(expiredTime);
        }
    }

    /**
     * Playback progress for the entry; watchedDuration and recordDate stay as unparsed strings.
     */
    public static class GqlWatchInfo implements Parcelable {

        @SerializedName("watchedDuration")
        public String watchedDuration;

        @SerializedName("recordDate")
        public String recordDate;

        @SerializedName("playFinished")
        public boolean playFinished;

        public GqlWatchInfo(Parcel in) {
            watchedDuration = in.readString();
            recordDate = in.readString();
            // Decodes the byte written from playFinished, so 0 gives false and 1 gives true.
            playFinished = in.readByte() != 0;
        }

        public static final Creator<GqlWatchInfo> CREATOR = new Creator<GqlWatchInfo>() {
            @Override
            public GqlWatchInfo createFromParcel(Parcel in) {
                return new GqlWatchInfo(in);
            }

            @Override
            public GqlWatchInfo[] newArray(int size) {
                return new GqlWatchInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(watchedDuration);
            dest.writeString(recordDate);
            dest.writeByte((byte) (playFinished ? 1 : 0));
        }
    }
}
