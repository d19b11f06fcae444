/*
 * Holds the result of a purchase restore: an order, a price plan, a program, a payment method,
 * whether the restore finished, and an error code and message. Gson fills the fields from the JSON
 * keys named in the annotations. The Parcelable part lets an instance cross between Android
 * components. The Parcel constructor and writeToParcel must agree on field order and encoding, and
 * nested purchase type and parameters objects travel as their own parcelables.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlRestorePurchaseOutput implements Parcelable {

    @SerializedName("errorCode")
    public String errorCode;
    @SerializedName("errorMessage")
    public String errorMessage;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("parameters")
    public GqlPaymentMethodParameters parameters;
    @SerializedName("paymentMethodId")
    public String paymentMethodId;
    @SerializedName("pricePlanKey")
    public String pricePlanKey;
    @SerializedName("programId")
    public String programId;
    @SerializedName("purchaseType")
    public GqlPurchaseType purchaseType;
    @SerializedName("restoreFinished")
    public boolean restoreFinished;

    /**
     * Reads fields in exactly the order writeToParcel writes them (orderId, pricePlanKey,
     * purchaseType, ...), which is not the declaration order. Reordering only one side shifts
     * every later value into the wrong field.
     */
    public GqlRestorePurchaseOutput(Parcel in) {
        orderId = in.readString();
        pricePlanKey = in.readString();
        purchaseType = (GqlPurchaseType) in.readParcelable(GqlPurchaseType.class.getClassLoader());
        programId = in.readString();
        paymentMethodId = in.readString();
        parameters = (GqlPaymentMethodParameters) in.readParcelable(GqlPaymentMethodParameters.class.getClassLoader());
        // The writer emits 1 or 0, and any nonzero byte reads back as true.
        restoreFinished = in.readByte() != 0;
        errorCode = in.readString();
        errorMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(pricePlanKey);
        dest.writeParcelable(purchaseType, flags);
        dest.writeString(programId);
        dest.writeString(paymentMethodId);
        dest.writeParcelable(parameters, flags);
        // A boolean has no direct parcel slot here, so it is packed into one byte that the
        // constructor decodes.
        dest.writeByte((byte) (restoreFinished ? 1 : 0));
        dest.writeString(errorCode);
        dest.writeString(errorMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlRestorePurchaseOutput> CREATOR = new Creator<GqlRestorePurchaseOutput>() {
        @Override
        public GqlRestorePurchaseOutput createFromParcel(Parcel in) {
            return new GqlRestorePurchaseOutput(in);
        }

        @Override
        public GqlRestorePurchaseOutput[] newArray(int size) {
            return new GqlRestorePurchaseOutput[size];
        }
    };
}
