/*
 * Describes one subscription price plan as an immutable AutoValue type, where each abstract
 * accessor is a property whose JSON key is given by its @SerializedName. Gson fills the properties
 * through the generated adapter that typeAdapter returns. Prices, rates, fees and dates are kept
 * as strings exactly as received, while durations, months, giftTicket and sequence are ints and
 * the promotion and state flags are booleans. The class declares no Parcelable methods, so the
 * generated implementation supplies them.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class SvodPricePlansItem implements Parcelable {
    @SerializedName("channelId")
    public abstract String channelId();

    @SerializedName("ticketId")
    public abstract String ticketId();

    @SerializedName("svodPricePlanId")
    public abstract String svodPricePlanId();

    @SerializedName("svodPricePlanCode")
    public abstract String svodPricePlanCode();

    @SerializedName("productNameEng")
    public abstract String productNameEng();

    @SerializedName("productNameLocal")
    public abstract String productNameLocal();

    @SerializedName("productTitleEng")
    public abstract String productTitleEng();

    @SerializedName("productTitleLocal")
    public abstract String productTitleLocal();

    @SerializedName("productNameMKT")
    public abstract String productNameMKT();

    @SerializedName("productDescEng")
    public abstract String productDescEng();

    @SerializedName("productDescLocal")
    public abstract String productDescLocal();

    @SerializedName("territory")
    public abstract String territory();

    @SerializedName("createdDate")
    public abstract String createdDate();

    @SerializedName("updatedDate")
    public abstract String updatedDate();

    @SerializedName("planStartDate")
    public abstract String planStartDate();

    @SerializedName("planEndDate")
    public abstract String planEndDate();

    @SerializedName("currencyCode")
    public abstract String currencyCode();

    /**
     * renewPrice and initialPrice are strings, so callers must parse them before any arithmetic;
     * currencyCode gives the currency they are in.
     */
    @SerializedName("renewPrice")
    public abstract String renewPrice();

    @SerializedName("renewDuration")
    public abstract int renewDuration();

    @SerializedName("initialPrice")
    public abstract String initialPrice();

    @SerializedName("initialDuration")
    public abstract int initialDuration();

    @SerializedName("months")
    public abstract int months();

    @SerializedName("monthFee")
    public abstract String monthFee();

    @SerializedName("giftTicket")
    public abstract int giftTicket();

    @SerializedName("tvodDiscountRate")
    public abstract String tvodDiscountRate();

    @SerializedName("tvodDiscountAmount")
    public abstract String tvodDiscountAmount();

    @SerializedName("autorenewPromotion")
    public abstract boolean autorenewPromotion();

    @SerializedName("autorenewPromotionZero")
    public abstract boolean autorenewPromotionZero();

    @SerializedName("sequence")
    public abstract int sequence();

    @SerializedName("overlapped")
    public abstract boolean overlapped();

    @SerializedName("freeDuration")
    public abstract int freeDuration();

    @SerializedName("preGenRenewPending")
    public abstract boolean preGenRenewPending();

    @SerializedName("extraInfo")
    public abstract PricePlanExtraInfo extraInfo();

    @SerializedName("paymentGroups")
    public abstract List<PaymentGroupsItem> paymentGroups();

    /**
     * Builds the generated GsonTypeAdapter around the given Gson instance. Gson cannot construct
     * an abstract class by itself, so this adapter must be registered with Gson before any plan
     * item can be read.
     */
    public static TypeAdapter<SvodPricePlansItem> typeAdapter(Gson gson) {
        return new AutoValue_SvodPricePlansItem.GsonTypeAdapter(gson);
    }
}
