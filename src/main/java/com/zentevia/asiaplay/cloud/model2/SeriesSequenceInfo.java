/*
 * Immutable AutoValue value for a series' season ordering: a series id plus SeasonSeqItem entries
 * that each carry their own episodes, so one parse yields the series, season and episode tree.
 */
package com.zentevia.asiaplay.cloud.model2;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
abstract public class SeriesSequenceInfo {
    @SerializedName("seasons")
    abstract public List<SeasonSeqItem> seasons();
    @SerializedName("seriesId")
    abstract public String seriesId();

    public static TypeAdapter<SeriesSequenceInfo> typeAdapter(Gson gson) {
        return new AutoValue_SeriesSequenceInfo.GsonTypeAdapter(gson);
    }
}
