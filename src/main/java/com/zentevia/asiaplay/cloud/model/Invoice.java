/*
 * Mutable invoice record passed between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel move the same eleven fields in the same order, with the donate flag stored as
 * one byte.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Invoice implements Parcelable {

    public String address;
    public String carrierNumber;
    public String carrierType;
    public String donateCode;
    public String invoiceNumber;
    public String orderId;
    public String recipient;
    public String taxId;
    public String titleName;
    public boolean donate;
    public String extraInfo;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read onto the wrong value.
     */
    public Invoice(Parcel parcel) {
        this.address = parcel.readString();
        this.carrierNumber = parcel.readString();
        this.carrierType = parcel.readString();
        this.donateCode = parcel.readString();
        this.invoiceNumber = parcel.readString();
        this.orderId = parcel.readString();
        this.recipient = parcel.readString();
        this.taxId = parcel.readString();
        this.titleName = parcel.readString();
        // Any nonzero byte counts as true, while writeToParcel only ever writes 1 or 0.
        this.donate = parcel.readByte() > 0;
        this.extraInfo = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(address);
        parcel.writeString(carrierNumber);
        parcel.writeString(carrierType);
        parcel.writeString(donateCode);
        parcel.writeString(invoiceNumber);
        parcel.writeString(orderId);
        parcel.writeString(recipient);
        parcel.writeString(taxId);
        parcel.writeString(titleName);
        parcel.writeByte((byte)(donate ? 1 : 0));
        parcel.writeString(extraInfo);
    }

    public static final Creator<Invoice> CREATOR = new Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel in) {
            return new Invoice(in);
        }

        @Override
        public Invoice[] newArray(int size) {
            return new Invoice[size];
        }
    };
}
