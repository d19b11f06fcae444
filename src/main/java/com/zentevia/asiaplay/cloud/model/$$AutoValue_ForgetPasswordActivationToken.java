/*
 * Holds a forget-password token string as an immutable value with value-based equals and hashCode.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_ForgetPasswordActivationToken extends ForgetPasswordActivationToken {

  private final String forgetPasswordToken;

  public $$AutoValue_ForgetPasswordActivationToken(
      String forgetPasswordToken) {
    // Not checked, so the token may be null.
    this.forgetPasswordToken = forgetPasswordToken;
  }

  @SerializedName("forgetPasswordToken")
  @Override
  public String forgetPasswordToken() {
    return forgetPasswordToken;
  }

  @Override
  public String toString() {
    return "ForgetPasswordActivationToken{"
        + "forgetPasswordToken=" + forgetPasswordToken
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ForgetPasswordActivationToken) {
      ForgetPasswordActivationToken that = (ForgetPasswordActivationToken) o;
      // Equal when both tokens are null or the strings are equal.
      return (this.forgetPasswordToken == null) ? (that.forgetPasswordToken() == null) : this.forgetPasswordToken.equals(that.forgetPasswordToken());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null token gives a hash of 1000003, the same as FirstWelcomeMessage with null feature
    // info.
    h$ ^= (forgetPasswordToken == null) ? 0 : forgetPasswordToken.hashCode();
    return h$;
  }

}
