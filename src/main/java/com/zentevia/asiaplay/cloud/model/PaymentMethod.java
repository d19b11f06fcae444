/*
 * Immutable AutoValue value for one payment method, parsed from JSON through the generated Gson
 * adapter, with each accessor bound to the key named in its SerializedName, and made Parcelable by
 * generated code. It carries names in two languages, a method code, a type, a channel code, a file
 * URL, dates and four boolean flags.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class PaymentMethod implements Parcelable{
    @SerializedName("updatedDate")
    public abstract String updatedDate();

    @SerializedName("active")
    public abstract boolean active();

    @SerializedName("paymentMethodType")
    public abstract String paymentMethodType();

    @SerializedName("methodNameLocal")
    public abstract String methodNameLocal();

    @SerializedName("autorenewPromotionZero")
    public abstract boolean autorenewPromotionZero();

    @SerializedName("methodCode")
    public abstract String methodCode();

    @SerializedName("fileUrl")
    public abstract String fileUrl();

    @SerializedName("methodNameEng")
    public abstract String methodNameEng();

    @SerializedName("paymentChannelCode")
    public abstract String paymentChannelCode();

    @SerializedName("createdDate")
    public abstract String createdDate();

    @SerializedName("savedFlag")
    public abstract boolean savedFlag();

    @SerializedName("autorenewPromotion")
    public abstract boolean autorenewPromotion();

    /**
     * Returns the generated adapter; unless it is registered with Gson, JSON cannot be turned into
     * this abstract class.
     */
    public static TypeAdapter<PaymentMethod> typeAdapter(Gson gson) {
        return new AutoValue_PaymentMethod.GsonTypeAdapter(gson);
    }
}
