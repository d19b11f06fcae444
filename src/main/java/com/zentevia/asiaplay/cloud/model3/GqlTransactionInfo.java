/*
 * Pairs an invoice with a list of tokenizers from JSON. It parcels the invoice as a nested
 * Parcelable followed by the tokenizers as a typed list, each rebuilt through
 * GqlTokenizer.CREATOR.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlTransactionInfo implements Parcelable {

    @SerializedName(value = "invoice")
    public GqlInvoice invoice;

    @SerializedName(value = "tokenizers")
    public List<GqlTokenizer> tokenizers;

    /**
     * Reads the invoice before the tokenizer list to match writeToParcel. A null list written by
     * writeTypedList comes back as null rather than empty.
     */
    public GqlTransactionInfo(Parcel in) {
        invoice = in.readParcelable(GqlInvoice.class.getClassLoader());
        tokenizers = in.createTypedArrayList(GqlTokenizer.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(invoice, flags);
        dest.writeTypedList(tokenizers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlTransactionInfo> CREATOR = new Creator<GqlTransactionInfo>() {
        @Override
        public GqlTransactionInfo createFromParcel(Parcel in) {
            return new GqlTransactionInfo(in);
        }

        @Override
        public GqlTransactionInfo[] newArray(int size) {
            return new GqlTransactionInfo[size];
        }
    };
}
