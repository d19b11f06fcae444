/*
 * Mutable invoice carrier record, built empty through the no-argument constructor or restored from
 * a Parcel. writeToParcel and the Parcel constructor move the same eleven fields in one fixed
 * order. Here donate is stored as an int, whereas Invoice stores it as a byte, so the two layouts
 * are not interchangeable.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceCarrier implements Parcelable {
    /**
     * String values a carrierType field can be compared against. The field itself is a plain
     * String, so nothing restricts it to these four.
     */
    public interface Type {
        String NONE = "NONE";
        String PHONE = "CellPhone";
        String ZenteViaID = "Catch_Play_ID";
        String CDC = "CDC";
    }
    public String address;
    public String carrierNumber;
    public String carrierType;
    public boolean donate;
    public String donateCode;
    public String invoiceCarrierId;
    public String print;
    public String recipient;
    public String taxId;
    public String titleName;
    public String userBillingId;

    public InvoiceCarrier() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Builds text for logging from only donate, taxId, carrierType and carrierNumber, so the
        // other seven fields are left out.
        return "( donate: " + donate + " taxId: " + taxId + "carrierType: " + carrierType + " carrierNumber: " + carrierNumber +")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(address);
        parcel.writeString(carrierNumber);
        parcel.writeString(carrierType);
        // Written as an int, so the Parcel constructor must read it with readInt. Reading a byte
        // here would misalign every field after it.
        parcel.writeInt(donate ? 1 : 0);
        parcel.writeString(donateCode);
        parcel.writeString(invoiceCarrierId);
        parcel.writeString(print);
        parcel.writeString(recipient);
        parcel.writeString(taxId);
        parcel.writeString(titleName);
        parcel.writeString(userBillingId);
    }

    public InvoiceCarrier(Parcel parcel) {
        address = parcel.readString();
        carrierNumber = parcel.readString();
        carrierType = parcel.readString();
        // Any positive int counts as true, while writeToParcel writes only 1 or 0.
        donate = parcel.readInt() > 0;
        donateCode = parcel.readString();
        invoiceCarrierId = parcel.readString();
        print = parcel.readString();
        recipient = parcel.readString();
        taxId = parcel.readString();
        titleName = parcel.readString();
        userBillingId = parcel.readString();
    }

    public static final Creator<InvoiceCarrier> CREATOR = new Creator<InvoiceCarrier>() {
        @Override
        public InvoiceCarrier createFromParcel(Parcel parcel) {
            return new InvoiceCarrier(parcel);
        }

        @Override
        public InvoiceCarrier[] newArray(int size) {
            return new InvoiceCarrier[size];
        }
    };
}
