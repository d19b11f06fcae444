/*
 * Holds one order as decoded from JSON, with each field bound to a JSON key through Gson's
 * @SerializedName, and lets the order be passed between Android components as a Parcel. The Parcel
 * constructor and writeToParcel must handle every field in the same order with matching read and
 * write calls, because a Parcel stores values back to back with no names. Nested objects such as
 * the price plan, promotion, invoice and tax use writeParcelable and readParcelable. Enums go
 * through the ParcelUtils writeEnum/readEnum pair. CREATOR is how the framework calls the Parcel
 * constructor.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.CurrencyType;
import com.zentevia.asiaplay.cloud.model3.type.GqlOrderStatus;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

public class GqlOrder implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("orderNumber")
    public String orderNumber;
    @SerializedName("userId")
    public String userId;
    @SerializedName("status")
    public GqlOrderStatus status;
    /**
     * Prices are primitive floats, so an absent value is 0 rather than null, and each is copied
     * with a plain writeFloat/readFloat.
     */
    @SerializedName("originalPrice")
    public float originalPrice;
    @SerializedName("calculatedPrice")
    public float calculatedPrice;
    @SerializedName("currency")
    public CurrencyType currency;
    @SerializedName("activeDate")
    public String activeDate;
    @SerializedName("startDate")
    public String startDate;
    @SerializedName("endDate")
    public String endDate;
    /**
     * Boxed Boolean, so an absent JSON value stays null; that third state is why the parcel form
     * uses a 0/1/2 byte instead of a plain boolean byte.
     */
    @SerializedName("isRecurring")
    public Boolean isRecurring;
    @SerializedName("userCancelable")
    public String userCancelable;
    @SerializedName("pricePlan")
    public GqlPricePlan pricePlan;
    @SerializedName("promotionCode")
    public String promotionCode;
    @SerializedName("promotion")
    public GqlPromotionOutput promotion;
    @SerializedName("invoice")
    public GqlOrderInvoice invoice;
    @SerializedName("programId")
    public String programId;
    @SerializedName("tax")
    public GqlTax tax;
    @SerializedName("paymentMethodDescription")
    public String paymentMethodDescription;
    @SerializedName("paidAmount")
    public float paidAmount;
    @SerializedName("priceDescription")
    public String priceDescription;
    @SerializedName("servicePeriodNotice")
    public String servicePeriodNotice;

    /**
     * Reads fields in exactly the order writeToParcel wrote them. If two string reads are swapped,
     * for example startDate and endDate, the dates are silently exchanged. If a float read moves
     * among the string reads, every later value comes from the wrong place in the stream.
     */
    public GqlOrder(Parcel in) {
        this.id = in.readString();
        this.orderNumber = in.readString();
        this.userId = in.readString();
        // status and currency must be read with ParcelUtils.readEnum at the same positions where
        // writeToParcel calls ParcelUtils.writeEnum.
        this.status = ParcelUtils.readEnum(GqlOrderStatus.class, in);
        this.originalPrice = in.readFloat();
        this.calculatedPrice = in.readFloat();
        this.currency = ParcelUtils.readEnum(CurrencyType.class, in);
        this.activeDate = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        // Tri-state flag: 0 = null, 1 = true, 2 = false
        byte bIsRecurring = in.readByte();
        // Any byte other than 0 or 1 becomes false. For example, the 2 written for false gives
        // bIsRecurring == 0 → false, then 2 == 1 → false.
        this.isRecurring = bIsRecurring == 0 ? null : bIsRecurring == 1;
        this.userCancelable = in.readString();
        // readParcelable returns null wherever writeParcelable was given null, so pricePlan,
        // promotion, invoice and tax can all come back absent.
        this.pricePlan = in.readParcelable(GqlPricePlan.class.getClassLoader());
        this.promotionCode = in.readString();
        this.promotion = in.readParcelable(GqlPromotionOutput.class.getClassLoader());
        this.invoice = in.readParcelable(GqlInvoice.class.getClassLoader());
        this.programId = in.readString();
        this.tax = in.readParcelable(GqlTax.class.getClassLoader());
        this.paymentMethodDescription = in.readString();
        this.paidAmount = in.readFloat();
        this.priceDescription = in.readString();
        this.servicePeriodNotice = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.orderNumber);
        dest.writeString(this.userId);
        ParcelUtils.writeEnum(this.status, dest);
        dest.writeFloat(this.originalPrice);
        dest.writeFloat(this.calculatedPrice);
        ParcelUtils.writeEnum(this.currency, dest);
        dest.writeString(this.activeDate);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        // The null test comes first so that isRecurring is only unboxed when it is non-null;
        // testing the Boolean directly would throw NullPointerException for an absent flag.
        dest.writeByte((byte) (this.isRecurring == null ? 0 : this.isRecurring ? 1 : 2));
        dest.writeString(this.userCancelable);
        dest.writeParcelable(this.pricePlan, flags);
        dest.writeString(this.promotionCode);
        dest.writeParcelable(this.promotion, flags);
        dest.writeParcelable(this.invoice, flags);
        dest.writeString(this.programId);
        dest.writeParcelable(this.tax, flags);
        dest.writeString(this.paymentMethodDescription);
        dest.writeFloat(this.paidAmount);
        dest.writeString(this.priceDescription);
        dest.writeString(this.servicePeriodNotice);
    }

    @Override
    public int describeContents() {
        // 0 means none of the written values carry file descriptors.
        return 0;
    }

    /**
     * Android finds this public static field by name when it rebuilds the object from a Parcel, so
     * its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<GqlOrder> CREATOR = new Parcelable.Creator<GqlOrder>() {
        @Override
        public GqlOrder createFromParcel(Parcel source) {
            return new GqlOrder(source);
        }

        @Override
        public GqlOrder[] newArray(int size) {
            return new GqlOrder[size];
        }
    };
}
