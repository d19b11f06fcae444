/*
 * AutoValue value type holding the token read from the JSON key "forgetPasswordToken". typeAdapter
 * returns the generated Gson adapter that creates instances from JSON.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class ForgetPasswordActivationToken implements Parcelable {

    @SerializedName("forgetPasswordToken")
    public abstract String forgetPasswordToken();

    public static TypeAdapter<ForgetPasswordActivationToken> typeAdapter(Gson gson) {
        return new AutoValue_ForgetPasswordActivationToken.GsonTypeAdapter(gson);
    }
}
