/*
 * Holds the account details from a token check as an immutable value with five string fields, any
 * of which may be null. SerializedName maps two of them to snake_case JSON keys, and equals and
 * hashCode compare all five fields null-safely.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_CheckTokenValue extends CheckTokenValue {

  private final String accountStatus;

  private final String accountId;

  private final String grantType;

  private final String userName;

  private final String territory;

  /**
   * No null checks here, so a missing JSON field simply leaves its accessor returning null.
   */
  public $AutoValue_CheckTokenValue(
      String accountStatus,
      String accountId,
      String grantType,
      String userName,
      String territory) {
    this.accountStatus = accountStatus;
    this.accountId = accountId;
    this.grantType = grantType;
    this.userName = userName;
    this.territory = territory;
  }

  @SerializedName("accountStatus")
  @Override
  public String accountStatus() {
    return accountStatus;
  }

  @SerializedName("accountId")
  @Override
  public String accountId() {
    return accountId;
  }

  /**
   * The JSON key is grant_type, while the Java name is grantType. Renaming the accessor does not
   * change the key, but editing this annotation breaks matching with the payload.
   */
  @SerializedName("grant_type")
  @Override
  public String grantType() {
    return grantType;
  }

  @SerializedName("user_name")
  @Override
  public String userName() {
    return userName;
  }

  @SerializedName("territory")
  @Override
  public String territory() {
    return territory;
  }

  @Override
  public String toString() {
    return "CheckTokenValue{"
        + "accountStatus=" + accountStatus + ", "
        + "accountId=" + accountId + ", "
        + "grantType=" + grantType + ", "
        + "userName=" + userName + ", "
        + "territory=" + territory
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CheckTokenValue) {
      CheckTokenValue that = (CheckTokenValue) o;
      // Any CheckTokenValue is compared through its accessors. Two nulls count as equal, and a
      // null on one side only makes the result false.
      return ((this.accountStatus == null) ? (that.accountStatus() == null) : this.accountStatus.equals(that.accountStatus()))
           && ((this.accountId == null) ? (that.accountId() == null) : this.accountId.equals(that.accountId()))
           && ((this.grantType == null) ? (that.grantType() == null) : this.grantType.equals(that.grantType()))
           && ((this.userName == null) ? (that.userName() == null) : this.userName.equals(that.userName()))
           && ((this.territory == null) ? (that.territory() == null) : this.territory.equals(that.territory()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in as multiply by 1000003, then XOR with the field's hash, or 0 when
    // the field is null. If all five fields are null, the result is just 1 multiplied five times,
    // with int overflow wrapping.
    int h = 1;
    h *= 1000003;
    h ^= (accountStatus == null) ? 0 : this.accountStatus.hashCode();
    h *= 1000003;
    h ^= (accountId == null) ? 0 : this.accountId.hashCode();
    h *= 1000003;
    h ^= (grantType == null) ? 0 : this.grantType.hashCode();
    h *= 1000003;
    h ^= (userName == null) ? 0 : this.userName.hashCode();
    h *= 1000003;
    h ^= (territory == null) ? 0 : this.territory.hashCode();
    return h;
  }

}
