/*
 * Result of a price calculation: the original and calculated GqlPrice, the promotion's name and
 * text, and the linked GqlPricePlan. Gson fills it from JSON. The Parcel pair writes and reads
 * these five values in one fixed order, so the object survives being passed between Android
 * components.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlCalculatedPriceOutput implements Parcelable {
    @SerializedName("originalPrice")
    public GqlPrice originalPrice;

    @SerializedName("calculatedPrice")
    public GqlPrice calculatedPrice;

    @SerializedName("promotionName")
    public String promotionName;

    @SerializedName("promotionDescription")
    public String promotionDescription;

    /**
     * Price plan associated with the promotion.
     * */
    @SerializedName("promotionPlan")
    public GqlPricePlan promotionPlan;

    /**
     * The order here mirrors writeToParcel (two prices, two strings, then the plan), and any
     * change must be made in both methods.
     */
    public GqlCalculatedPriceOutput(Parcel in) {
        originalPrice = in.readParcelable(GqlPrice.class.getClassLoader());
        calculatedPrice = in.readParcelable(GqlPrice.class.getClassLoader());
        promotionName = in.readString();
        promotionDescription = in.readString();
        promotionPlan = in.readParcelable(GqlPricePlan.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(originalPrice, flags);
        dest.writeParcelable(calculatedPrice, flags);
        dest.writeString(promotionName);
        dest.writeString(promotionDescription);
        dest.writeParcelable(promotionPlan, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a debug string from the two prices and the promotion text; promotionPlan is not part
     * of it.
     */
    @Override
    public String toString() {
        return "GqlCalculatedPriceOutput{" +
                "originalPrice=" + originalPrice +
                ", calculatedPrice=" + calculatedPrice +
                ", promotionName=" + promotionName +
                ", promotionDescription=" + promotionDescription +
                '}';
    }

    public static final Creator<GqlCalculatedPriceOutput> CREATOR = new Creator<GqlCalculatedPriceOutput>() {
        @Override
        public GqlCalculatedPriceOutput createFromParcel(Parcel in) {
            return new GqlCalculatedPriceOutput(in);
        }

        @Override
        public GqlCalculatedPriceOutput[] newArray(int size) {
            return new GqlCalculatedPriceOutput[size];
        }
    };
}
