/*
 * Immutable Parcelable value holding a popup timeout, read from JSON through a generated Gson
 * adapter.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class NotificationPopup implements Parcelable {

    public static TypeAdapter<NotificationPopup> typeAdapter(Gson gson) {
        return new $AutoValue_NotificationPopup.GsonTypeAdapter(gson);
    }

    /**
     * Returned as a boxed Integer, so any caller that unboxes it into an int throws
     * NullPointerException if the value is null.
     */
    @SerializedName("timeoutDurationInSecond")
    public abstract Integer timeoutDurationInSecond();
}
