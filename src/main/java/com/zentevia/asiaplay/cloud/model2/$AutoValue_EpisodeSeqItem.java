/*
 * Immutable value that implements the EpisodeSeqItem accessors over an episode id and number. It
 * refuses a null id at construction and defines equality and hashing over both fields. The final
 * subclass AutoValue_EpisodeSeqItem adds the Gson adapter that creates instances.
 */
package com.zentevia.asiaplay.cloud.model2;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_EpisodeSeqItem extends EpisodeSeqItem {

  private final String episodeId;

  private final int episodeNumber;

  public $AutoValue_EpisodeSeqItem(
      String episodeId,
      int episodeNumber) {
    // Failing fast on a null id lets equals and hashCode call methods on episodeId without further
    // checks.
    if (episodeId == null) {
      throw new NullPointerException("Null episodeId");
    }
    this.episodeId = episodeId;
    this.episodeNumber = episodeNumber;
  }

  @SerializedName("episodeId")
  @Override
  public String episodeId() {
    return episodeId;
  }

  @SerializedName("episodeNumber")
  @Override
  public int episodeNumber() {
    return episodeNumber;
  }

  @Override
  public String toString() {
    return "EpisodeSeqItem{"
        + "episodeId=" + episodeId + ", "
        + "episodeNumber=" + episodeNumber
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any EpisodeSeqItem through its accessors, not just this class, so other
    // implementations with the same values compare equal.
    if (o instanceof EpisodeSeqItem) {
      EpisodeSeqItem that = (EpisodeSeqItem) o;
      return (this.episodeId.equals(that.episodeId()))
           && (this.episodeNumber == that.episodeNumber());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and then XORing. For id "a" (hash 97), the
    // first step gives 1000003 ^ 97 = 999970; that is multiplied by 1000003 again, with int
    // overflow wrapping, before the number is XORed in.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= episodeId.hashCode();
    h$ *= 1000003;
    h$ ^= episodeNumber;
    return h$;
  }

}
