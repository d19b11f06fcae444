/*
 * Immutable value for one season: its sequence number, id, and list of EpisodeSeqItem. A null id
 * or list is refused at construction, and equality and hashing cover all three fields. The list's
 * own equals and hashCode decide comparison, so episode order matters.
 */
package com.zentevia.asiaplay.cloud.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_SeasonSeqItem extends SeasonSeqItem {

  private final int seasonSeq;

  private final String seasonId;

  /**
   * Stored as passed and returned as is by episodes(), so later changes to the caller's list show
   * through here and shift the hash code.
   */
  private final List<EpisodeSeqItem> episodes;

  public $AutoValue_SeasonSeqItem(
      int seasonSeq,
      String seasonId,
      List<EpisodeSeqItem> episodes) {
    this.seasonSeq = seasonSeq;
    if (seasonId == null) {
      throw new NullPointerException("Null seasonId");
    }
    this.seasonId = seasonId;
    // An empty list is accepted; only null is refused.
    if (episodes == null) {
      throw new NullPointerException("Null episodes");
    }
    this.episodes = episodes;
  }

  @SerializedName("seasonSeq")
  @Override
  public int seasonSeq() {
    return seasonSeq;
  }

  @SerializedName("seasonId")
  @Override
  public String seasonId() {
    return seasonId;
  }

  @SerializedName("episodes")
  @Override
  public List<EpisodeSeqItem> episodes() {
    return episodes;
  }

  @Override
  public String toString() {
    return "SeasonSeqItem{"
        + "seasonSeq=" + seasonSeq + ", "
        + "seasonId=" + seasonId + ", "
        + "episodes=" + episodes
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SeasonSeqItem) {
      SeasonSeqItem that = (SeasonSeqItem) o;
      // Two seasons are equal only when the number, the id and every episode match in order.
      return (this.seasonSeq == that.seasonSeq())
           && (this.seasonId.equals(that.seasonId()))
           && (this.episodes.equals(that.episodes()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR mix as EpisodeSeqItem, applied to seasonSeq,
    // seasonId and episodes in that order, so reordering the steps changes every hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= seasonSeq;
    h$ *= 1000003;
    h$ ^= seasonId.hashCode();
    h$ *= 1000003;
    h$ ^= episodes.hashCode();
    return h$;
  }

}
