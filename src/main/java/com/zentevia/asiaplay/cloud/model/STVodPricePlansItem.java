/*
 * Immutable price plan value type whose concrete class is generated by AutoValue and its
 * extensions. Gson parses it through the generated GsonTypeAdapter returned by typeAdapter, which
 * maps each abstract accessor to the JSON key in its SerializedName. Values are read only through
 * the accessors, and there are no setters.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * AutoValue generates the concrete subclass, so every property accessor must stay abstract and
 * take no parameters.
 */
@AutoValue
public abstract class STVodPricePlansItem implements Parcelable {
    /**
     * Gson cannot build an abstract class through reflection, so this generated adapter must be
     * registered with Gson for parsing to work.
     */
    public static TypeAdapter<STVodPricePlansItem> typeAdapter(Gson gson) {
        return new $AutoValue_STVodPricePlansItem.GsonTypeAdapter(gson);
    }

    @SerializedName("productNameEng")
    public abstract String productNameEng();

    @SerializedName("productNameLocal")
    public abstract String productNameLocal();

    @SerializedName("productNameMKT")
    public abstract String productNameMKT();

    @SerializedName("productTitleEng")
    public abstract String productTitleEng();

    @SerializedName("productTitleLocal")
    public abstract String productTitleLocal();

    @SerializedName("productDescEng")
    public abstract String productDescEng();

    @SerializedName("productDescLocal")
    public abstract String productDescLocal();

    @SerializedName("tvodPricePlanId")
    public abstract String tvodPricePlanId();

    @SerializedName("svodPricePlanId")
    public abstract String svodPricePlanId();

    /**
     * Prices, amounts and dates are strings exactly as they appear in the JSON, so parse them
     * before doing arithmetic or comparisons.
     */
    @SerializedName("orderPrice")
    public abstract String orderPrice();

    @SerializedName("currencyCode")
    public abstract String currencyCode();

    @SerializedName("ticketId")
    public abstract String ticketId();

    @SerializedName("territory")
    public abstract String territory();

    @SerializedName("planStartDate")
    public abstract String planStartDate();

    @SerializedName("planEndDate")
    public abstract String planEndDate();

    /**
     * extraInfo is the only accessor marked Nullable. AutoValue's generated constructor
     * null-checks the other object-typed properties, so a missing or null value for any of them
     * makes construction fail.
     */
    @Nullable
    @SerializedName("extraInfo")
    public abstract PricePlanExtraInfo extraInfo();

    @SerializedName("channelId")
    public abstract String channelId();

    @SerializedName("svodPricePlanCode")
    public abstract String svodPricePlanCode();

    @SerializedName("tvodPricePlanCode")
    public abstract String tvodPricePlanCode();

    @SerializedName("initialPrice")
    public abstract String initialPrice();

    /**
     * The int and boolean properties default to 0 and false when absent, so absence cannot be told
     * from a real 0 or false.
     */
    @SerializedName("initialDuration")
    public abstract int initialDuration();

    @SerializedName("freeDuration")
    public abstract int freeDuration();

    @SerializedName("renewPrice")
    public abstract String renewPrice();

    @SerializedName("renewDuration")
    public abstract int renewDuration();

    @SerializedName("months")
    public abstract int months();

    @SerializedName("monthFee")
    public abstract String monthFee();

    @SerializedName("giftTicket")
    public abstract int giftTicket();

    @SerializedName("overlapped")
    public abstract boolean overlapped();

    @SerializedName("preGenRenewPending")
    public abstract boolean preGenRenewPending();

    @SerializedName("autorenewPromotion")
    public abstract boolean autorenewPromotion();

    @SerializedName("autorenewPromotionZero")
    public abstract boolean autorenewPromotionZero();

    @SerializedName("createdDate")
    public abstract String createdDate();

    @SerializedName("updatedDate")
    public abstract String updatedDate();

    @SerializedName("sequence")
    public abstract int sequence();

    /**
     * This list is not marked Nullable, so it is null-checked like the other object-typed
     * properties.
     */
    @SerializedName("paymentGroups")
    public abstract List<PaymentGroupsItem> paymentGroups();

    @SerializedName("tvodDiscountAmount")
    public abstract String tvodDiscountAmount();

    @SerializedName("tvodDiscountRate")
    public abstract String tvodDiscountRate();
}
