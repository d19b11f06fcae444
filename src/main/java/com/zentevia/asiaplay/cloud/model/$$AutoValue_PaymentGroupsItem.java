/*
 * Describes one payment group: an int sequence, two date strings, local and English names, a group
 * code, a PricePlanExtraInfo and a list of PaymentMethodGroupsItem entries, each read through an
 * accessor tied to a JSON key of the same name. All eight values are fixed in the constructor, and
 * equals, hashCode and toString cover them in declaration order. The int sequence is compared and
 * hashed directly, while every reference field is handled null-safely.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $$AutoValue_PaymentGroupsItem extends PaymentGroupsItem {

  /**
   * Primitive int, so it cannot be null; it is the only one of the eight fields that needs no null
   * check in equals or hashCode.
   */
  private final int sequence;

  /**
   * Dates are kept as raw strings with no parsing or format check, so equals compares them as text
   * and the same instant written in two formats is not equal.
   */
  private final String createdDate;

  private final String groupNameLocal;

  private final String groupNameEng;

  private final String updatedDate;

  /**
   * The list reference passed in is stored and returned as-is, so later changes made through any
   * holder of that list change what equals, hashCode and toString see.
   */
  private final List<PaymentMethodGroupsItem> paymentMethodGroups;

  private final String groupCode;

  private final PricePlanExtraInfo extraInfo;

  public $$AutoValue_PaymentGroupsItem(
      int sequence,
      String createdDate,
      String groupNameLocal,
      String groupNameEng,
      String updatedDate,
      List<PaymentMethodGroupsItem> paymentMethodGroups,
      String groupCode,
      PricePlanExtraInfo extraInfo) {
    this.sequence = sequence;
    this.createdDate = createdDate;
    this.groupNameLocal = groupNameLocal;
    this.groupNameEng = groupNameEng;
    this.updatedDate = updatedDate;
    this.paymentMethodGroups = paymentMethodGroups;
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

  @SerializedName(value = "groupNameLocal")
  @Override
  public String groupNameLocal() {
    return groupNameLocal;
  }

  @SerializedName(value = "groupNameEng")
  @Override
  public String groupNameEng() {
    return groupNameEng;
  }

  @SerializedName(value = "updatedDate")
  @Override
  public String updatedDate() {
    return updatedDate;
  }

  @SerializedName(value = "paymentMethodGroups")
  @Override
  public List<PaymentMethodGroupsItem> paymentMethodGroups() {
    return paymentMethodGroups;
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
  public String toString() {
    return "PaymentGroupsItem{"
         + "sequence=" + sequence + ", "
         + "createdDate=" + createdDate + ", "
         + "groupNameLocal=" + groupNameLocal + ", "
         + "groupNameEng=" + groupNameEng + ", "
         + "updatedDate=" + updatedDate + ", "
         + "paymentMethodGroups=" + paymentMethodGroups + ", "
         + "groupCode=" + groupCode + ", "
         + "extraInfo=" + extraInfo
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PaymentGroupsItem) {
      PaymentGroupsItem that = (PaymentGroupsItem) o;
      // sequence is compared with == since it is primitive; the list compares by List.equals,
      // which needs the same elements in the same order, so the same groups in another order are
      // not equal.
      return this.sequence == that.sequence()
           && ((this.createdDate == null) ? (that.createdDate() == null) : this.createdDate.equals(that.createdDate()))
           && ((this.groupNameLocal == null) ? (that.groupNameLocal() == null) : this.groupNameLocal.equals(that.groupNameLocal()))
           && ((this.groupNameEng == null) ? (that.groupNameEng() == null) : this.groupNameEng.equals(that.groupNameEng()))
           && ((this.updatedDate == null) ? (that.updatedDate() == null) : this.updatedDate.equals(that.updatedDate()))
           && ((this.paymentMethodGroups == null) ? (that.paymentMethodGroups() == null) : this.paymentMethodGroups.equals(that.paymentMethodGroups()))
           && ((this.groupCode == null) ? (that.groupCode() == null) : this.groupCode.equals(that.groupCode()))
           && ((this.extraInfo == null) ? (that.extraInfo() == null) : this.extraInfo.equals(that.extraInfo()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // The int is XORed in as its own value; for example, sequence 2 after the first multiply gives
    // 1000003 ^ 2 = 1000001.
    h$ ^= this.sequence;
    h$ *= 1000003;
    h$ ^= (createdDate == null) ? 0 : this.createdDate.hashCode();
    h$ *= 1000003;
    h$ ^= (groupNameLocal == null) ? 0 : this.groupNameLocal.hashCode();
    h$ *= 1000003;
    h$ ^= (groupNameEng == null) ? 0 : this.groupNameEng.hashCode();
    h$ *= 1000003;
    h$ ^= (updatedDate == null) ? 0 : this.updatedDate.hashCode();
    h$ *= 1000003;
    // A List hash is built from its elements' hashes in order, so this step follows the list's
    // contents at the moment hashCode is called.
    h$ ^= (paymentMethodGroups == null) ? 0 : this.paymentMethodGroups.hashCode();
    h$ *= 1000003;
    h$ ^= (groupCode == null) ? 0 : this.groupCode.hashCode();
    h$ *= 1000003;
    h$ ^= (extraInfo == null) ? 0 : this.extraInfo.hashCode();
    return h$;
  }

}
