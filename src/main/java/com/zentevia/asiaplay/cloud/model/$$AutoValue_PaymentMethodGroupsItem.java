/*
 * Holds seven values fixed at construction (an int sequence, four Strings, a nested PaymentMethod
 * and a PricePlanExtraInfo) and gives PaymentMethodGroupsItem its accessors, equals, hashCode and
 * toString. The two nested objects are compared, hashed and printed through their own equals,
 * hashCode and toString. As a result, a PaymentMethod inside an item is compared value by value,
 * as its own class does.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_PaymentMethodGroupsItem extends PaymentMethodGroupsItem {

  private final int sequence;

  private final String createdDate;

  private final String methodGroupId;

  /**
   * Kept as the reference passed in, so two items are equal only when PaymentMethod.equals finds
   * all twelve of its values equal.
   */
  private final PaymentMethod paymentMethod;

  private final String updatedDate;

  private final String groupCode;

  private final PricePlanExtraInfo extraInfo;

  /**
   * No argument is checked, so any of the six reference values may be null.
   */
  public $$AutoValue_PaymentMethodGroupsItem(
      int sequence,
      String createdDate,
      String methodGroupId,
      PaymentMethod paymentMethod,
      String updatedDate,
      String groupCode,
      PricePlanExtraInfo extraInfo) {
    this.sequence = sequence;
    this.createdDate = createdDate;
    this.methodGroupId = methodGroupId;
    this.paymentMethod = paymentMethod;
    this.updatedDate = updatedDate;
    this.groupCode = groupCode;
    this.extraInfo = extraInfo;
  }

  @SerializedName(value = "sequence")
  @Override
  public int sequence() {
    return sequence;
  }

  @SerializedName(value = "createdDate")
  @Override
  public String createdDate() {
    return createdDate;
  }

  @SerializedName(value = "methodGroupId")
  @Override
  public String methodGroupId() {
    return methodGroupId;
  }

  @SerializedName(value = "paymentMethod")
  @Override
  public PaymentMethod paymentMethod() {
    return paymentMethod;
  }

  @SerializedName(value = "updatedDate")
  @Override
  public String updatedDate() {
    return updatedDate;
  }

  @SerializedName(value = "groupCode")
  @Override
  public String groupCode() {
    return groupCode;
  }

  @SerializedName(value = "extraInfo")
  @Override
  public PricePlanExtraInfo extraInfo() {
    return extraInfo;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PaymentMethodGroupsItem) {
      PaymentMethodGroupsItem that = (PaymentMethodGroupsItem) o;
      // As in PaymentMethod, any PaymentMethodGroupsItem qualifies and its values are read through
      // accessors. The int sequence is compared with ==, and the six references are compared
      // null-safely through equals.
      return (this.sequence == that.sequence())
          && ((this.createdDate == null) ? (that.createdDate() == null) : this.createdDate.equals(that.createdDate()))
          && ((this.methodGroupId == null) ? (that.methodGroupId() == null) : this.methodGroupId.equals(that.methodGroupId()))
          && ((this.paymentMethod == null) ? (that.paymentMethod() == null) : this.paymentMethod.equals(that.paymentMethod()))
          && ((this.updatedDate == null) ? (that.updatedDate() == null) : this.updatedDate.equals(that.updatedDate()))
          && ((this.groupCode == null) ? (that.groupCode() == null) : this.groupCode.equals(that.groupCode()))
          && ((this.extraInfo == null) ? (that.extraInfo() == null) : this.extraInfo.equals(that.extraInfo()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // The int is XORed in directly. Example: sequence 3 gives 1 * 1000003 = 1000003, then 1000003
    // ^ 3 = 1000000 before the next multiply. A null reference field below contributes 0.
    h$ ^= sequence;
    h$ *= 1000003;
    h$ ^= (createdDate == null) ? 0 : this.createdDate.hashCode();
    h$ *= 1000003;
    h$ ^= (methodGroupId == null) ? 0 : this.methodGroupId.hashCode();
    h$ *= 1000003;
    h$ ^= (paymentMethod == null) ? 0 : this.paymentMethod.hashCode();
    h$ *= 1000003;
    h$ ^= (updatedDate == null) ? 0 : this.updatedDate.hashCode();
    h$ *= 1000003;
    h$ ^= (groupCode == null) ? 0 : this.groupCode.hashCode();
    h$ *= 1000003;
    h$ ^= (extraInfo == null) ? 0 : this.extraInfo.hashCode();
    return h$;
  }

  /**
   * Nested values print through their own toString, so paymentMethod expands to its full
   * PaymentMethod{...} text, and a null value prints as null.
   */
  @Override
  public String toString() {
    return "PaymentMethodGroupsItem{"
        + "sequence=" + sequence + ", "
        + "createdDate=" + createdDate + ", "
        + "methodGroupId=" + methodGroupId + ", "
        + "paymentMethod=" + paymentMethod + ", "
        + "updatedDate=" + updatedDate + ", "
        + "groupCode=" + groupCode + ", "
        + "extraInfo=" + extraInfo
        + "}";
  }

}
