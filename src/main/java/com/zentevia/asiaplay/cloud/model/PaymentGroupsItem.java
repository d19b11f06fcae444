/*
 * Immutable value for one payment group: AutoValue generates the implementation, its Parcelable
 * code and a Gson adapter, and each accessor is read from the JSON key named in its
 * SerializedName. The nested paymentMethodGroups list and extraInfo are parsed by their own types'
 * adapters, and sequence is a plain int.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class PaymentGroupsItem implements Parcelable{
    @SerializedName("paymentMethodGroups")
    public abstract List<PaymentMethodGroupsItem> paymentMethodGroups();

    @SerializedName("updatedDate")
    public abstract String updatedDate();

    @SerializedName("groupCode")
    public abstract String groupCode();

    @SerializedName("groupNameEng")
    public abstract String groupNameEng();

    @SerializedName("createdDate")
    public abstract String createdDate();

    @SerializedName("groupNameLocal")
    public abstract String groupNameLocal();

    @SerializedName("extraInfo")
    public abstract PricePlanExtraInfo extraInfo();

    @SerializedName("sequence")
    public abstract int sequence();

    /**
     * Returns the generated adapter; it has to be registered with the Gson instance, because Gson
     * cannot instantiate this abstract class on its own.
     */
    public static TypeAdapter<PaymentGroupsItem> typeAdapter(Gson gson) {
        return new AutoValue_PaymentGroupsItem.GsonTypeAdapter(gson);
    }
}
