/*
 * Holds the invoice details attached to an order, bound to JSON keys through @SerializedName and
 * copied through a Parcel. The carrier type goes through writeParcelable/readParcelable. Every
 * other field is a String written and read with writeString/readString. The Parcel constructor and
 * writeToParcel must keep the same field order, because the Parcel holds only the values in
 * sequence.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.GqlInvoiceCarrierType;
import com.google.gson.annotations.SerializedName;

public class GqlOrderInvoice implements Parcelable {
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
    @SerializedName("invoiceNumber")
    public String invoiceNumber;
    @SerializedName("invoiceRandomNumber")
    public String invoiceRandomNumber;
    @SerializedName("description")
    public String description;
    @SerializedName("checkInvoiceUrl")
    public String checkInvoiceUrl;

    /**
     * Rebuilds the invoice by reading the values in the order writeToParcel wrote them; a read
     * moved to another position would shift every string after it.
     */
    public GqlOrderInvoice(Parcel in) {
        // carrierType is read with readParcelable to mirror the writeParcelable call in
        // writeToParcel. A null written there comes back as null here, and the strings that follow
        // read correctly only if this value was consumed first.
        this.carrierType = in.readParcelable(GqlInvoiceCarrierType.class.getClassLoader());
        this.carrierNumber = in.readString();
        this.donateCode = in.readString();
        this.taxId = in.readString();
        this.title = in.readString();
        this.address = in.readString();
        this.recipient = in.readString();
        this.invoiceNumber = in.readString();
        this.invoiceRandomNumber = in.readString();
        this.description = in.readString();
        this.checkInvoiceUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.carrierType, flags);
        dest.writeString(this.carrierNumber);
        dest.writeString(this.donateCode);
        dest.writeString(this.taxId);
        dest.writeString(this.title);
        dest.writeString(this.address);
        dest.writeString(this.recipient);
        dest.writeString(this.invoiceNumber);
        dest.writeString(this.invoiceRandomNumber);
        dest.writeString(this.description);
        dest.writeString(this.checkInvoiceUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to unparcel the invoice, for example when GqlOrder reads
     * its invoice field.
     */
    public static final Parcelable.Creator<GqlOrderInvoice> CREATOR = new Parcelable.Creator<GqlOrderInvoice>() {
        @Override
        public GqlOrderInvoice createFromParcel(Parcel source) {
            return new GqlOrderInvoice(source);
        }

        @Override
        public GqlOrderInvoice[] newArray(int size) {
            return new GqlOrderInvoice[size];
        }
    };
}
