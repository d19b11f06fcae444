/*
 * Immutable value for a series: its id and a list of SeasonSeqItem, each of which holds its own
 * episodes, forming the series, season and episode tree that the Gson adapters read. A null
 * seasons list or seriesId is refused in the constructor, and equals and hashCode cover both
 * fields.
 */
package com.zentevia.asiaplay.cloud.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_SeriesSequenceInfo extends SeriesSequenceInfo {

  private final List<SeasonSeqItem> seasons;

  private final String seriesId;

  public $AutoValue_SeriesSequenceInfo(
      List<SeasonSeqItem> seasons,
      String seriesId) {
    // Seasons is checked before seriesId, so when both are null the message names seasons.
    if (seasons == null) {
      throw new NullPointerException("Null seasons");
    }
    this.seasons = seasons;
    if (seriesId == null) {
      throw new NullPointerException("Null seriesId");
    }
    this.seriesId = seriesId;
  }

  @SerializedName("seasons")
  @Override
  public List<SeasonSeqItem> seasons() {
    return seasons;
  }

  @SerializedName("seriesId")
  @Override
  public String seriesId() {
    return seriesId;
  }

  @Override
  public String toString() {
    return "SeriesSequenceInfo{"
        + "seasons=" + seasons + ", "
        + "seriesId=" + seriesId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SeriesSequenceInfo) {
      SeriesSequenceInfo that = (SeriesSequenceInfo) o;
      // List equality descends into each SeasonSeqItem and its episodes, so two series are equal
      // only when every season and episode matches in order.
      return (this.seasons.equals(that.seasons()))
           && (this.seriesId.equals(that.seriesId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= seasons.hashCode();
    h$ *= 1000003;
    h$ ^= seriesId.hashCode();
    return h$;
  }

}
