/*
 * Holds a showPromotion flag and an optional InitializedFeatureInfo with value semantics. equals
 * and hashCode use both fields, handling null safely, and the feature info maps to the JSON key
 * "locales" instead of its own name.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_SignupPromotion extends SignupPromotion {

  private final boolean showPromotion;

  private final InitializedFeatureInfo featureInfo;

  public $$AutoValue_SignupPromotion(
      boolean showPromotion,
      InitializedFeatureInfo featureInfo) {
    this.showPromotion = showPromotion;
    this.featureInfo = featureInfo;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SignupPromotion) {
      SignupPromotion that = (SignupPromotion) o;
      return (this.showPromotion == that.showPromotion())
           && ((this.featureInfo == null) ? (that.featureInfo() == null) : this.featureInfo.equals(that.featureInfo()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // With showPromotion true, this step gives 1000003 ^ 1231 = 1001100.
    h ^= showPromotion ? 1231 : 1237;
    h *= 1000003;
    h ^= (featureInfo == null) ? 0 : featureInfo.hashCode();
    return h;
  }

  /**
   * The key here is "locales", not the accessor's name, so payloads must use that key for this
   * property.
   */
  @SerializedName("locales")
  @Override
  public InitializedFeatureInfo featureInfo() {
    return featureInfo;
  }

  @SerializedName("showPromotion")
  @Override
  public boolean showPromotion() {
    return showPromotion;
  }

  @Override
  public String toString() {
    return "SignupPromotion{"
        + "showPromotion=" + showPromotion + ", "
        + "featureInfo=" + featureInfo
        + "}";
  }

}
