/*
 * Immutable AutoValue value holding one boolean flag, read from its SerializedName key through the
 * generated Gson adapter that typeAdapter returns; generated code also makes it Parcelable.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class PaymentInitConfigs implements Parcelable{
    @SerializedName("showIndihomeTvodPacks")
    public abstract boolean showIndihomeTvodPacks();

    public static TypeAdapter<PaymentInitConfigs> typeAdapter(Gson gson) {
        return new AutoValue_PaymentInitConfigs.GsonTypeAdapter(gson);
    }
}
