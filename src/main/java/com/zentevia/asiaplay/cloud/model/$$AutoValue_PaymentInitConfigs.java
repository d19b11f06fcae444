/*
 * Holds one boolean flag under the JSON key "showIndihomeTvodPacks", with equals and hashCode
 * based on that flag alone.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_PaymentInitConfigs extends PaymentInitConfigs {

  private final boolean showIndihomeTvodPacks;

  public $$AutoValue_PaymentInitConfigs(
      boolean showIndihomeTvodPacks) {
    this.showIndihomeTvodPacks = showIndihomeTvodPacks;
  }

  @SerializedName(value = "showIndihomeTvodPacks")
  @Override
  public boolean showIndihomeTvodPacks() {
    return showIndihomeTvodPacks;
  }

  @Override
  public String toString() {
    return "PaymentInitConfigs{"
         + "showIndihomeTvodPacks=" + showIndihomeTvodPacks
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PaymentInitConfigs) {
      PaymentInitConfigs that = (PaymentInitConfigs) o;
      // Compares against the other object's accessor, so any PaymentInitConfigs with the same flag
      // is equal.
      return this.showIndihomeTvodPacks == that.showIndihomeTvodPacks();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false; true gives 1000003 ^
    // 1231 = 1001100 and false gives 1000003 ^ 1237 = 1001110, so the two states never collide.
    h$ ^= showIndihomeTvodPacks ? 1231 : 1237;
    return h$;
  }

}
