/*
 * Parcelable record of one ticket: local and English plan names, order id, and start and expiry
 * dates, all kept as strings.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketInfo implements Parcelable {
    public String planLocalName;
    public String planEngName;
    public String orderId;
    public String startDate;
    public String expiredDate;

    /**
     * The only constructor reads from a Parcel, in the order writeToParcel writes: planLocalName,
     * planEngName, orderId, startDate, expiredDate. Adding a field means adding it at the same
     * position in both methods.
     */
    public TicketInfo(Parcel in) {
        planLocalName = in.readString();
        planEngName = in.readString();
        orderId = in.readString();
        startDate = in.readString();
        expiredDate = in.readString();
    }

    public static final Parcelable.Creator<TicketInfo> CREATOR = new Parcelable.Creator<TicketInfo>() {
        @Override
        public TicketInfo createFromParcel(Parcel in) {
            return new TicketInfo(in);
        }

        @Override
        public TicketInfo[] newArray(int size) {
            return new TicketInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(planLocalName);
        dest.writeString(planEngName);
        dest.writeString(orderId);
        dest.writeString(startDate);
        dest.writeString(expiredDate);
    }
}
