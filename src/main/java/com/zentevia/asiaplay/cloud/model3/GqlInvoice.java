/*
 * Holds invoice details from JSON: a carrier type object plus six strings for the carrier number,
 * donation code, tax id, title, address and recipient. The Parcel constructor and writeToParcel
 * handle the seven fields in one fixed order, starting with the carrier type.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.GqlInvoiceCarrierType;
import com.google.gson.annotations.SerializedName;

public class GqlInvoice implements Parcelable {
    @SerializedName("carrierType")
    public GqlInvoiceCarrierType carrierType;
    @SerializedName("carrierNumber")
    public String carrierNumber;
    @SerializedName("donateCode")
    public String donateCode;

    @SerializedName("taxId")
    public String taxId;
    @SerializedName("title")
    public String title;

    @SerializedName("address")
    public String address;
    @SerializedName("recipient")
    public String recipient;

    public GqlInvoice(Parcel in) {
        // carrierType goes through readParcelable with its own class loader, so writeToParcel must
        // keep writeParcelable in this first slot. A null carrierType round-trips as null.
        carrierType = in.readParcelable(GqlInvoiceCarrierType.class.getClassLoader());
        carrierNumber = in.readString();
        donateCode = in.readString();
        // The remaining strings are matched by position only, so a new field must be added at the
        // same index in both this constructor and writeToParcel.
        taxId = in.readString();
        title = in.readString();
        address = in.readString();
        recipient = in.readString();
    }

    public static final Creator<GqlInvoice> CREATOR = new Creator<GqlInvoice>() {
        @Override
        public GqlInvoice createFromParcel(Parcel in) {
            return new GqlInvoice(in);
        }

        @Override
        public GqlInvoice[] newArray(int size) {
            return new GqlInvoice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(carrierType, flags);
        dest.writeString(carrierNumber);
        dest.writeString(donateCode);
        dest.writeString(taxId);
        dest.writeString(title);
        dest.writeString(address);
        dest.writeString(recipient);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
