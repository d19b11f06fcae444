/*
 * Holds one boolean, whether to show a reminder, as an immutable value, read from the JSON key
 * "showReminder".
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_IndihomeTvodPacksSupport extends IndihomeTvodPacksSupport {

  private final boolean showReminder;

  public $$AutoValue_IndihomeTvodPacksSupport(
      boolean showReminder) {
    this.showReminder = showReminder;
  }

  @SerializedName("showReminder")
  @Override
  public boolean showReminder() {
    return showReminder;
  }

  @Override
  public String toString() {
    return "IndihomeTvodPacksSupport{"
        + "showReminder=" + showReminder
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IndihomeTvodPacksSupport) {
      IndihomeTvodPacksSupport that = (IndihomeTvodPacksSupport) o;
      // Equality is just the two flags being the same.
      return this.showReminder == that.showReminder();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // With Boolean.hashCode values, true hashes to 1000003 ^ 1231 = 1001100 and false to 1000003 ^
    // 1237 = 1001110.
    h$ ^= showReminder ? 1231 : 1237;
    return h$;
  }

}
