/*
 * Holds one nullable Integer timeout under the JSON key "timeoutDurationInSecond", with equals and
 * hashCode based on its value.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_NotificationPopup extends NotificationPopup {

  /**
   * Boxed Integer, so an absent value is null rather than 0; unboxing it to int without a null
   * check throws NullPointerException.
   */
  private final Integer timeoutDurationInSecond;

  public $$AutoValue_NotificationPopup(
      Integer timeoutDurationInSecond) {
    this.timeoutDurationInSecond = timeoutDurationInSecond;
  }

  @SerializedName(value = "timeoutDurationInSecond")
  @Override
  public Integer timeoutDurationInSecond() {
    return timeoutDurationInSecond;
  }

  @Override
  public String toString() {
    return "NotificationPopup{"
         + "timeoutDurationInSecond=" + timeoutDurationInSecond
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof NotificationPopup) {
      NotificationPopup that = (NotificationPopup) o;
      // Integer.equals compares numeric values, so two separately boxed 30s are equal even when
      // they are different instances.
      return (this.timeoutDurationInSecond == null) ? (that.timeoutDurationInSecond() == null) : this.timeoutDurationInSecond.equals(that.timeoutDurationInSecond());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Example: a timeout of 30 gives 1000003 ^ 30 = 1000029, while null gives 1000003.
    h$ ^= (timeoutDurationInSecond == null) ? 0 : this.timeoutDurationInSecond.hashCode();
    return h$;
  }

}
