/*
 * Abstract, immutable model of an init-config reply: a release time, a release version and nested
 * InitConfigurations, with a generated subclass supplying accessors, Parcelable and JSON support.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * Server sent InitializedConfig data.
 *
 */

@Deprecated
public abstract class AppInitializedConfig implements Parcelable {

    @SerializedName("releaseTime")
    public abstract String releaseTime();

    @SerializedName("releaseVersion")
    public abstract String releaseVersion();

    @SerializedName("initConfigurations")
    public abstract InitConfigurations initConfigurations();

    /**
     * Returns the generated Gson adapter bound to the given Gson, so this abstract type can be
     * read from and written to JSON.
     */
    public static TypeAdapter<AppInitializedConfig> typeAdapter(Gson gson) {
        return new $AutoValue_AppInitializedConfig.GsonTypeAdapter(gson);
    }

}
