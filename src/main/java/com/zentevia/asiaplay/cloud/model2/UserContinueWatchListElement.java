/*
 * One entry of a user's continue-watching list: the list id, the episode and video Program
 * objects, the elapsed playback value, a log date string, whether play finished, and the purchased
 * orders. Gson fills it from JSON, and the Parcel constructor restores the fields in the same
 * order writeToParcel stores them.
 */
package com.zentevia.asiaplay.cloud.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model.PurchasedOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserContinueWatchListElement implements Parcelable {

    @SerializedName("continueWatchListId")
    public String continueWatchListId;

    @SerializedName("episodeBO")
    public Program episodeBO;

    @SerializedName("videoBO")
    public Program videoBO;

    @SerializedName("timeElapsed")
    public int timeElapsed;

    @SerializedName("logDate")
    public String logDate;

    @SerializedName("playFinished")
    public boolean playFinished;

    @SerializedName("purchasedOrderList")
    public List<PurchasedOrder> purchasedOrders;

    public UserContinueWatchListElement(Parcel in) {
        continueWatchListId = in.readString();
        // Both Program values use Program's class loader so the nested parcelable class can be
        // found; either one may be null, which writeParcelable and readParcelable carry through as
        // null.
        episodeBO = in.readParcelable(Program.class.getClassLoader());
        videoBO = in.readParcelable(Program.class.getClassLoader());
        timeElapsed = in.readInt();
        logDate = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        playFinished = in.readByte() != 0;
        // PurchasedOrder.CREATOR must build the same type that writeTypedList writes in the last
        // position below; the list is written with its size first.
        purchasedOrders = in.createTypedArrayList(PurchasedOrder.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(continueWatchListId);
        dest.writeParcelable(episodeBO, flags);
        dest.writeParcelable(videoBO, flags);
        dest.writeInt(timeElapsed);
        dest.writeString(logDate);
        dest.writeByte((byte) (playFinished ? 1 : 0));
        dest.writeTypedList(purchasedOrders);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserContinueWatchListElement> CREATOR = new Creator<UserContinueWatchListElement>() {
        @Override
        public UserContinueWatchListElement createFromParcel(Parcel in) {
            return new UserContinueWatchListElement(in);
        }

        @Override
        public UserContinueWatchListElement[] newArray(int size) {
            return new UserContinueWatchListElement[size];
        }
    };
}
