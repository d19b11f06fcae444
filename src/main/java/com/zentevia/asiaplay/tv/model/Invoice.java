/*
 * Carries invoice details for an order as nine strings through an Android Parcel. The Parcel
 * constructor reads the strings in exactly the order writeToParcel writes them, and since every
 * field has the same type, a mismatch would not fail but would put values into the wrong fields.
 * The only constructor takes a Parcel, so instances here are built through CREATOR.
 */
package com.zentevia.asiaplay.tv.model;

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

    public Invoice(Parcel parcel) {
        address = parcel.readString();
        carrierNumber = parcel.readString();
        carrierType = parcel.readString();
        donateCode = parcel.readString();
        invoiceNumber = parcel.readString();
        orderId = parcel.readString();
        recipient = parcel.readString();
        taxId = parcel.readString();
        titleName = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Null strings are written as null and read back as null, so any field may be missing
        // after the round trip.
        parcel.writeString(address);
        parcel.writeString(carrierNumber);
        parcel.writeString(carrierType);
        parcel.writeString(donateCode);
        parcel.writeString(invoiceNumber);
        parcel.writeString(orderId);
        parcel.writeString(recipient);
        parcel.writeString(taxId);
        parcel.writeString(titleName);
    }

    public static final Creator<Invoice> CREATOR = new Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel parcel) {
            return new Invoice(parcel);
        }

        @Override
        public Invoice[] newArray(int i) {
            return new Invoice[i];
        }
    };
}
