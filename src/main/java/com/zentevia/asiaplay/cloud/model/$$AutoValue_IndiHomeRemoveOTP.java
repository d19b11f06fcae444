/*
 * Holds a single boolean flag as an immutable value, read from the JSON key "enable".
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_IndiHomeRemoveOTP extends IndiHomeRemoveOTP {

  private final boolean enabled;

  public $$AutoValue_IndiHomeRemoveOTP(
      boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * The JSON key is "enable" while the accessor is isEnabled, so the key must not follow the
   * method name.
   */
  @SerializedName("enable")
  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public String toString() {
    return "IndiHomeRemoveOTP{"
        + "enabled=" + enabled
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IndiHomeRemoveOTP) {
      IndiHomeRemoveOTP that = (IndiHomeRemoveOTP) o;
      return this.enabled == that.isEnabled();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Uses Boolean.hashCode values, so true gives 1000003 ^ 1231 and false 1000003 ^ 1237.
    h$ ^= enabled ? 1231 : 1237;
    return h$;
  }

}
