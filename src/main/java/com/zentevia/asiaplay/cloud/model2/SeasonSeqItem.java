/*
 * Immutable AutoValue value for one season in a series sequence, holding its id, sequence number
 * and episode list; the generated Gson adapter maps the annotated JSON keys onto these accessors.
 */
package com.zentevia.asiaplay.cloud.model2;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
abstract public class SeasonSeqItem {

    @SerializedName("episodes")
    abstract public List<EpisodeSeqItem> episodes();
    @SerializedName("seasonId")
    abstract public String seasonId();
    @SerializedName("seasonSeq")
    abstract public int seasonSeq();

    /**
     * Gson cannot create the abstract class itself, so this adapter builds the generated subclass
     * from JSON.
     */
    public static TypeAdapter<SeasonSeqItem> typeAdapter(Gson gson) {
        return new AutoValue_SeasonSeqItem.GsonTypeAdapter(gson);
    }

}
