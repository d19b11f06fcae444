/*
 * Holds one non-null activation code string as an immutable value, with equality, hashing and
 * toString all derived from that single string.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_ActivateDeviceCode extends ActivateDeviceCode {

  private final String activateDeviceCode;

  public $AutoValue_ActivateDeviceCode(
      String activateDeviceCode) {
    // Rejecting null here lets equals and hashCode use the field without null checks. For the code
    // "A" (hash 65), the hash is 1000003 ^ 65 = 999938.
    if (activateDeviceCode == null) {
      throw new NullPointerException("Null activateDeviceCode");
    }
    this.activateDeviceCode = activateDeviceCode;
  }

  @SerializedName("activateDeviceCode")
  @Override
  public String activateDeviceCode() {
    return activateDeviceCode;
  }

  @Override
  public String toString() {
    return "ActivateDeviceCode{"
        + "activateDeviceCode=" + activateDeviceCode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ActivateDeviceCode) {
      ActivateDeviceCode that = (ActivateDeviceCode) o;
      return this.activateDeviceCode.equals(that.activateDeviceCode());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.activateDeviceCode.hashCode();
    return h;
  }

}
