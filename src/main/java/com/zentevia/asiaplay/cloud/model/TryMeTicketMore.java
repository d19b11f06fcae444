/*
 * Immutable AutoValue holder for one flag read from the JSON key enable; Gson builds it through
 * the generated adapter that typeAdapter returns.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class TryMeTicketMore implements Parcelable {
    @SerializedName("enable")
    public abstract boolean isEnabled();

    public static TypeAdapter<TryMeTicketMore> typeAdapter(Gson gson) {
        return new AutoValue_TryMeTicketMore.GsonTypeAdapter(gson);
    }
}
