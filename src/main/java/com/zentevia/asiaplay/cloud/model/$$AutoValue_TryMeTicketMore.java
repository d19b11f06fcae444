/*
 * Wraps a single enabled flag with value equality, so two instances are equal exactly when their
 * flags match.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_TryMeTicketMore extends TryMeTicketMore {
  private final boolean enabled;

  public $$AutoValue_TryMeTicketMore(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * The serialized name is enable, while the field and accessor say enabled.
   */
  @SerializedName(value = "enable")
  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public String toString() {
    return "TryMeTicketMore{"
        + "enabled=" + enabled
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TryMeTicketMore) {
      TryMeTicketMore that = (TryMeTicketMore) o;
      return this.enabled == that.isEnabled();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // 1000003 XOR 1231 gives 1001100 for true, and 1000003 XOR 1237 gives 1001110 for false.
    h ^= (this.enabled ? 1231 : 1237);
    return h;
  }

}
