/*
 * Groups three lists of STVodPricePlansItem into one immutable value object; each list may be
 * null. The lists are stored and returned by reference. equals, hashCode and toString use all
 * three lists in declared order, and each accessor is tied to a JSON key of the same name through
 * Gson @SerializedName.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $$AutoValue_PricePlansInfo extends PricePlansInfo {

    private final List<STVodPricePlansItem> tvodPricePlans;
    private final List<STVodPricePlansItem> svodPricePlans;
    private final List<STVodPricePlansItem> tvodPackPricePlans;

    /**
     * The lists are assigned without a null check or copy, so a caller that later changes a passed
     * list also changes what this object returns and how it compares.
     */
    public $$AutoValue_PricePlansInfo(
            List<STVodPricePlansItem> tvodPricePlans,
            List<STVodPricePlansItem> svodPricePlans,
            List<STVodPricePlansItem> tvodPackPricePlans) {
      this.tvodPricePlans = tvodPricePlans;
      this.svodPricePlans = svodPricePlans;
      this.tvodPackPricePlans = tvodPackPricePlans;
    }

    @SerializedName("tvodPricePlans")
    @Override
    public List<STVodPricePlansItem> tvodPricePlans() {
      return tvodPricePlans;
    }

    @SerializedName("svodPricePlans")
    @Override
    public List<STVodPricePlansItem> svodPricePlans() {
      return svodPricePlans;
    }

    @SerializedName("tvodPackPricePlans")
    @Override
    public List<STVodPricePlansItem> tvodPackPricePlans() {
      return tvodPackPricePlans;
    }

    @Override
    public String toString() {
      return "PricePlansInfo{"
          + "tvodPricePlans=" + tvodPricePlans
          + ", svodPricePlans=" + svodPricePlans
          + ", tvodPackPricePlans=" + tvodPackPricePlans
          + "}";
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PricePlansInfo) {
        PricePlansInfo that = (PricePlansInfo) o;
        // Lists compare element by element through List.equals, so the same items in a different
        // order are not equal; a null list equals only null.
        return ((this.tvodPricePlans == null) ? (that.tvodPricePlans() == null) : this.tvodPricePlans.equals(that.tvodPricePlans()))
             && ((this.svodPricePlans == null) ? (that.svodPricePlans() == null) : this.svodPricePlans.equals(that.svodPricePlans()))
             && ((this.tvodPackPricePlans == null) ? (that.tvodPackPricePlans() == null) : this.tvodPackPricePlans.equals(that.tvodPackPricePlans()));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same multiply-by-1000003-then-XOR fold as equals' field order; when all three
      // lists are null, h is 1000003 after the first field step.
      int h = 1;
      h *= 1000003;
      h ^= (tvodPricePlans == null) ? 0 : tvodPricePlans.hashCode();
      h *= 1000003;
      h ^= (svodPricePlans == null) ? 0 : svodPricePlans.hashCode();
      h *= 1000003;
      h ^= (tvodPackPricePlans == null) ? 0 : tvodPackPricePlans.hashCode();
      return h;
    }

}
