/*
 * Carries one price entry made of an amount, a currency enum and a text description, read from
 * JSON via Gson and copied across Android components as a Parcelable. The enum goes through the
 * ParcelUtils write and read pair.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.type.CurrencyType;
import com.zentevia.asiaplay.cloud.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

public class GqlPrice implements Parcelable {
    @SerializedName("price")
    public float price;
    @SerializedName("currency")
    public CurrencyType currency;
    @SerializedName("description")
    public String description;

    /**
     * Field order here must mirror writeToParcel: the float price, then the currency written by
     * ParcelUtils.writeEnum, then the description string.
     */
    public GqlPrice(Parcel in) {
        price = in.readFloat();
        currency = ParcelUtils.readEnum(CurrencyType.class,in);
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Formats all three fields on one line with the description in single quotes, for example
     * GqlPrice{price=9.99, currency=..., description='x'}.
     */
    @Override
    public String toString() {
        return "GqlPrice{" +
                "price=" + price +
                ", currency=" + currency +
                ", description='" + description + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(price);
        ParcelUtils.writeEnum(currency,dest);
        dest.writeString(description);
    }

    public static final Creator<GqlPrice> CREATOR = new Creator<GqlPrice>() {
        @Override
        public GqlPrice createFromParcel(Parcel in) {
            return new GqlPrice(in);
        }

        @Override
        public GqlPrice[] newArray(int size) {
            return new GqlPrice[size];
        }
    };
}
