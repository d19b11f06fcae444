/*
 * Order record passed between Android components as a Parcel. The Parcel constructor and
 * writeToParcel handle the fields in the same order: six strings, then the nested TvodOrder, then
 * one byte for isRedeem. CREATOR rebuilds instances from a parcel through that constructor.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchasedOrder implements Parcelable {
    public String orderId;
    public String orderType;
    public String orderStatus;
    public String orderDate;
    public String orderStartDate;
    public String orderEndDate;
    public TvodOrder tvodOrder;
    // 若 isRedeem 為 true, 表示該訂單來自於優惠兌換. 否則來自付費訂單
    public boolean isRedeem;


    /**
     * The reads must match the order used in writeToParcel exactly, because reordering either side
     * shifts every later field.
     */
    public PurchasedOrder(Parcel in) {
        orderId = in.readString();
        orderType = in.readString();
        orderStatus = in.readString();
        orderDate = in.readString();
        orderStartDate = in.readString();
        orderEndDate = in.readString();
        // TvodOrder's class loader is passed so the nested parcelable class can be resolved when
        // reading.
        tvodOrder = in.readParcelable(TvodOrder.class.getClassLoader());
        // The boolean is stored as one byte, with 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        isRedeem = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(orderType);
        dest.writeString(orderStatus);
        dest.writeString(orderDate);
        dest.writeString(orderStartDate);
        dest.writeString(orderEndDate);
        dest.writeParcelable(tvodOrder, flags);
        // Writing a byte here pairs with readByte in the constructor.
        dest.writeByte((byte) (isRedeem ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PurchasedOrder> CREATOR = new Creator<PurchasedOrder>() {
        @Override
        public PurchasedOrder createFromParcel(Parcel in) {
            return new PurchasedOrder(in);
        }

        @Override
        public PurchasedOrder[] newArray(int size) {
            return new PurchasedOrder[size];
        }
    };
}
