/*
 * Describes one purchasable plan: identifier, purchase type, title, posters, descriptions, payment
 * groups and an availability flag, mapped from JSON by Gson. Parcelling walks the same seven
 * fields in the same order in both directions. Nested objects go through their own Creators and
 * the list through typed-list calls, so a null list or nested object survives as null.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlPricePlan implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("purchaseType")
    public GqlPurchaseType purchaseType;
    @SerializedName("title")
    public PricePlanTitle title;
    @SerializedName("posters")
    public GqlPosters posters;
    @SerializedName("descriptions")
    public PricePlanDescriptions descriptions;
    @SerializedName("paymentGroups")
    public List<GqlPaymentGroup> paymentGroups;
    @SerializedName("available")
    public boolean available;

    /**
     * Reads fields in write order. The purchase type comes back through GqlPurchaseType.CREATOR,
     * which yields UNKNOWN for a name it does not recognise.
     */
    public GqlPricePlan(Parcel in) {
        id = in.readString();
        purchaseType = in.readParcelable(GqlPurchaseType.class.getClassLoader());
        title = in.readParcelable(PricePlanTitle.class.getClassLoader());
        posters = in.readParcelable(GqlPosters.class.getClassLoader());
        descriptions = in.readParcelable(PricePlanDescriptions.class.getClassLoader());
        paymentGroups = in.createTypedArrayList(GqlPaymentGroup.CREATOR);
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        available = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(purchaseType, flags);
        dest.writeParcelable(title, flags);
        dest.writeParcelable(posters, flags);
        dest.writeParcelable(descriptions, flags);
        // writeTypedList stores a count and each element's fields without its class name, so the
        // reader must name GqlPaymentGroup.CREATOR explicitly, as the constructor does.
        dest.writeTypedList(paymentGroups);
        dest.writeByte((byte) (available ? 1 : 0));
    }

    public static final Creator<GqlPricePlan> CREATOR = new Creator<GqlPricePlan>() {
        @Override
        public GqlPricePlan createFromParcel(Parcel in) {
            return new GqlPricePlan(in);
        }

        @Override
        public GqlPricePlan[] newArray(int size) {
            return new GqlPricePlan[size];
        }
    };

    /**
     * Nested objects appear here in whatever form their own toString gives, and a null list prints
     * as null.
     */
    @Override
    public String toString() {
        return "GqlPricePlan{" +
                "id='" + id + '\'' +
                ", purchaseType=" + purchaseType +
                ", title=" + title +
                ", posters=" + posters +
                ", descriptions=" + descriptions +
                ", paymentGroups=" + paymentGroups +
                ", available=" + available +
                '}';
    }
}
