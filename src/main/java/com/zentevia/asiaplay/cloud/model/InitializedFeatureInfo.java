/*
 * Immutable value type holding five text fields read from JSON through a generated Gson adapter,
 * and passable between Android components as a Parcelable.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class InitializedFeatureInfo implements Parcelable {

    public static TypeAdapter<InitializedFeatureInfo> typeAdapter(Gson gson) {
        return new $AutoValue_InitializedFeatureInfo.GsonTypeAdapter(gson);
    }

    @SerializedName("title") public abstract String title();
    @SerializedName("content") public abstract String content();
    @SerializedName("message") public abstract String message();
    @SerializedName("action") public abstract String action();
    @SerializedName("link") public abstract String link();
}
