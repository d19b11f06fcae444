/*
 * Immutable Parcelable wrapper read from JSON whose single field nests an InitializedFeatureInfo.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class MonthPriceDesc implements Parcelable {

    public static TypeAdapter<MonthPriceDesc> typeAdapter(Gson gson) {
        return new $AutoValue_MonthPriceDesc.GsonTypeAdapter(gson);
    }

    /**
     * Bound to the JSON key "locales", not to the accessor's name.
     */
    @SerializedName("locales") public abstract InitializedFeatureInfo monthPriceDesc();
}
