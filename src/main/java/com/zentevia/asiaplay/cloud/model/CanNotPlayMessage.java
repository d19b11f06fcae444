/*
 * Immutable title and message pair whose implementation, Parcelable code included, AutoValue
 * generates; typeAdapter hands Gson the generated adapter that maps the title and message keys.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class CanNotPlayMessage implements Parcelable {
    public static TypeAdapter<CanNotPlayMessage> typeAdapter(Gson gson) {
        return new $AutoValue_CanNotPlayMessage.GsonTypeAdapter(gson);
    }

    @SerializedName("title")
    public abstract String title();
    @SerializedName("message")
    public abstract String message();

}
