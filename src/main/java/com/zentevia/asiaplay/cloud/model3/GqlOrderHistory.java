/*
 * Holds one entry of order history, bound to JSON keys through @SerializedName and copied through
 * a Parcel. The Parcel constructor and writeToParcel handle the fields in the same order, all as
 * strings. GqlOrderSummary builds its record list through this class's CREATOR.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlOrderHistory implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("orderNumber")
    public String orderNumber;
    @SerializedName("startDate")
    public String startDate;
    @SerializedName("endDate")
    public String endDate;
    /**
     * price is a String, unlike the float prices in GqlOrder, so it is passed through as received
     * and never computed.
     */
    @SerializedName("price")
    public String price;
    @SerializedName("paymentMethod")
    public String paymentMethod;
    @SerializedName("orderDate")
    public String orderDate;
    @SerializedName("planDescription")
    public String planDescription;
    @SerializedName("priceDescription")
    public String priceDescription;

    /**
     * Each readString must line up with the writeString at the same position in writeToParcel; a
     * null that was written reads back as null.
     */
    public GqlOrderHistory(Parcel in) {
        this.id = in.readString();
        this.orderNumber = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.price = in.readString();
        this.paymentMethod = in.readString();
        this.orderDate = in.readString();
        this.planDescription = in.readString();
        this.priceDescription = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.orderNumber);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.price);
        dest.writeString(this.paymentMethod);
        dest.writeString(this.orderDate);
        dest.writeString(this.planDescription);
        dest.writeString(this.priceDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * GqlOrderSummary passes this CREATOR to createTypedArrayList to rebuild each history record.
     */
    public static final Parcelable.Creator<GqlOrderHistory> CREATOR = new Parcelable.Creator<GqlOrderHistory>() {
        @Override
        public GqlOrderHistory createFromParcel(Parcel source) {
            return new GqlOrderHistory(source);
        }

        @Override
        public GqlOrderHistory[] newArray(int size) {
            return new GqlOrderHistory[size];
        }
    };
}
