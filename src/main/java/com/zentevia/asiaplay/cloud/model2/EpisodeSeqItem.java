/*
 * Pairs an episode id with its episode number as an immutable value. Reading and writing it with
 * Gson is handed to a generated AutoValue type adapter.
 */
package com.zentevia.asiaplay.cloud.model2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

public abstract class EpisodeSeqItem {
    @SerializedName("episodeId")
    public abstract String episodeId();

    @SerializedName("episodeNumber")
    public abstract int episodeNumber();

    /**
     * Returns the adapter to register with Gson, built around the given Gson instance.
     */
    public static TypeAdapter<EpisodeSeqItem> typeAdapter(Gson gson) {
        return new AutoValue_EpisodeSeqItem.GsonTypeAdapter(gson);
    }
}
