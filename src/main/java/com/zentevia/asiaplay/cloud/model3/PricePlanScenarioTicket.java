/*
 * Records one ticket entry of a price plan scenario as a type enum, a subtype enum and a count. It
 * is decoded from JSON and passed in a Parcel, where both enums go through ParcelUtils and the
 * count goes as a plain int.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.SubTicketType;
import com.zentevia.asiaplay.cloud.model3.type.TicketType;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

public class PricePlanScenarioTicket implements Parcelable {
    @SerializedName("type")
    public TicketType type;        //票劵分類
    @SerializedName("subType")
    public SubTicketType subType;     //票劵名稱
    /**
     * A primitive int, so it holds 0 rather than null when no value was set.
     */
    @SerializedName("count")
    public int count;           //票劵總數

    /**
     * Reads type, then subType, then count. Both enums use the same helper, so swapping their
     * order on one side only would feed one enum's encoded value into the other's readEnum.
     */
    public PricePlanScenarioTicket(Parcel in) {
        type = ParcelUtils.readEnum(TicketType.class, in);
        subType = ParcelUtils.readEnum(SubTicketType.class, in);
        count = in.readInt();
    }

    public static final Creator<PricePlanScenarioTicket> CREATOR = new Creator<PricePlanScenarioTicket>() {
        @Override
        public PricePlanScenarioTicket createFromParcel(Parcel in) {
            return new PricePlanScenarioTicket(in);
        }

        @Override
        public PricePlanScenarioTicket[] newArray(int size) {
            return new PricePlanScenarioTicket[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeEnum(type, dest);
        ParcelUtils.writeEnum(subType, dest);
        dest.writeInt(count);
    }

    /**
     * Enums print through their own toString, and a null type or subType appears as null.
     */
    @Override
    public String toString() {
        return "PricePlanScenarioTicket{" +
                "type=" + type +
                ", subType=" + subType +
                ", count=" + count +
                '}';
    }
}
