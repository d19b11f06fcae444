/*
 * Immutable AutoValue value whose single accessor monthPriceDesc is read from the JSON key
 * locales, not from a key named after itself, and parsed as an InitializedFeatureInfo by the
 * adapter that typeAdapter returns.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class PlanIntroMonthPriceDesc implements Parcelable{

    @SerializedName("locales")
    public abstract InitializedFeatureInfo monthPriceDesc();

    public static TypeAdapter<PlanIntroMonthPriceDesc> typeAdapter(Gson gson) {
        return new AutoValue_PlanIntroMonthPriceDesc.GsonTypeAdapter(gson);
    }

}
