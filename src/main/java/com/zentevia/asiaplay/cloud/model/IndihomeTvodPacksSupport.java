/*
 * AutoValue value type whose single boolean, showReminder, is read from the JSON key
 * "showReminder". typeAdapter returns the generated Gson adapter that creates it.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class IndihomeTvodPacksSupport implements Parcelable {

    @SerializedName("showReminder")
    public abstract boolean showReminder();

    public static TypeAdapter<IndihomeTvodPacksSupport> typeAdapter(Gson gson) {
        return new AutoValue_IndihomeTvodPacksSupport.GsonTypeAdapter(gson);
    }
}
