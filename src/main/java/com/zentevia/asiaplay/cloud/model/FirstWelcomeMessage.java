/*
 * AutoValue value type whose one property, featureInfo, is read from the JSON key "locales".
 * typeAdapter returns the generated Gson adapter that builds it.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class FirstWelcomeMessage implements Parcelable{

    @SerializedName("locales")
    public abstract InitializedFeatureInfo featureInfo();


    public static TypeAdapter<FirstWelcomeMessage> typeAdapter(Gson gson){
        return new AutoValue_FirstWelcomeMessage.GsonTypeAdapter(gson);
    }
}
