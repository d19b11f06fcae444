/*
 * Holds one InitializedFeatureInfo value in an immutable wrapper whose accessor is tied to the
 * JSON key "locales"; toString, equals and hashCode all depend on that one value.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_PlanIntroMonthPriceDesc extends PlanIntroMonthPriceDesc {

  private final InitializedFeatureInfo monthPriceDesc;

  public $$AutoValue_PlanIntroMonthPriceDesc(
      InitializedFeatureInfo monthPriceDesc) {
    this.monthPriceDesc = monthPriceDesc;
  }

  /**
   * The JSON key "locales" differs from the method name, so renaming the method leaves the key
   * unchanged.
   */
  @SerializedName("locales")
  @Override
  public InitializedFeatureInfo monthPriceDesc() {
    return monthPriceDesc;
  }

  @Override
  public String toString() {
    return "PlanIntroMonthPriceDesc{"
        + "monthPriceDesc=" + monthPriceDesc
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PlanIntroMonthPriceDesc) {
      PlanIntroMonthPriceDesc that = (PlanIntroMonthPriceDesc) o;
      return (this.monthPriceDesc == null) ? (that.monthPriceDesc() == null) : this.monthPriceDesc.equals(that.monthPriceDesc());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // With a null value, h stays at 1 * 1000003 = 1000003; otherwise the value's hash is XORed
    // into 1000003.
    h *= 1000003;
    h ^= (monthPriceDesc == null) ? 0 : monthPriceDesc.hashCode();
    return h;
  }

}
