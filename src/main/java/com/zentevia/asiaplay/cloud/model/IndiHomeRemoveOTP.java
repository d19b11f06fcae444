/*
 * AutoValue value type whose single boolean, isEnabled, is read from the JSON key "enable".
 * typeAdapter returns the generated Gson adapter.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class IndiHomeRemoveOTP implements  Parcelable{

    @SerializedName("enable")
    public abstract boolean isEnabled();

    public static TypeAdapter<IndiHomeRemoveOTP> typeAdapter(Gson gson) {
        return new AutoValue_IndiHomeRemoveOTP.GsonTypeAdapter(gson);
    }
}
