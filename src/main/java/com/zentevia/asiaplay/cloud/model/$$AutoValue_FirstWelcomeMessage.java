/*
 * Holds a single nullable feature info object as an immutable value, read from the JSON key
 * "locales".
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_FirstWelcomeMessage extends FirstWelcomeMessage {

  private final InitializedFeatureInfo featureInfo;

  public $$AutoValue_FirstWelcomeMessage(
      InitializedFeatureInfo featureInfo) {
    this.featureInfo = featureInfo;
  }

  /**
   * The JSON key "locales" is mapped to the featureInfo accessor, so the names differ on purpose
   * and a rename must keep the key.
   */
  @SerializedName("locales")
  @Override
  public InitializedFeatureInfo featureInfo() {
    return featureInfo;
  }

  @Override
  public String toString() {
    return "FirstWelcomeMessage{"
        + "featureInfo=" + featureInfo
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FirstWelcomeMessage) {
      FirstWelcomeMessage that = (FirstWelcomeMessage) o;
      // Two messages are equal when both feature infos are null or equal.
      return (this.featureInfo == null) ? (that.featureInfo() == null) : this.featureInfo.equals(that.featureInfo());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null featureInfo gives a hash of 1000003.
    h$ ^= (featureInfo == null) ? 0 : featureInfo.hashCode();
    return h$;
  }

}
