/*
 * Wraps a single InitializedFeatureInfo under the JSON key "locales", with equality and hashing
 * decided by that one value alone.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_MonthPriceDesc extends MonthPriceDesc {

  private final InitializedFeatureInfo monthPriceDesc;

  public $$AutoValue_MonthPriceDesc(
      InitializedFeatureInfo monthPriceDesc) {
    this.monthPriceDesc = monthPriceDesc;
  }

  /**
   * The key "locales" differs from the accessor name, and toString labels the value
   * monthPriceDesc, so JSON and logs use different names for the same property.
   */
  @SerializedName(value = "locales")
  @Override
  public InitializedFeatureInfo monthPriceDesc() {
    return monthPriceDesc;
  }

  @Override
  public String toString() {
    return "MonthPriceDesc{"
         + "monthPriceDesc=" + monthPriceDesc
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MonthPriceDesc) {
      MonthPriceDesc that = (MonthPriceDesc) o;
      return (this.monthPriceDesc == null) ? (that.monthPriceDesc() == null) : this.monthPriceDesc.equals(that.monthPriceDesc());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null value gives a hash of 1000003; otherwise it is 1000003 XOR the wrapped object's hash.
    h$ ^= (monthPriceDesc == null) ? 0 : this.monthPriceDesc.hashCode();
    return h$;
  }

}
