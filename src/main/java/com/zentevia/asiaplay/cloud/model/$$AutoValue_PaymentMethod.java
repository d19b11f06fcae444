/*
 * Holds one payment method record as twelve final values fixed at construction, and gives
 * PaymentMethod its accessors and value semantics. Each accessor returns its stored value
 * unchanged. equals compares all twelve values against any PaymentMethod, hashCode folds the same
 * twelve values in the same order, and toString lists them. There are no setters, so an instance
 * never changes after the constructor returns.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_PaymentMethod extends PaymentMethod {

  private final boolean autorenewPromotionZero;

  private final String methodNameEng;

  /**
   * Dates are kept as plain Strings and never parsed, so equals compares them by exact text.
   */
  private final String createdDate;

  private final boolean savedFlag;

  private final String paymentChannelCode;

  private final boolean autorenewPromotion;

  private final boolean active;

  private final String fileUrl;

  private final String updatedDate;

  private final String paymentMethodType;

  private final String methodCode;

  private final String methodNameLocal;

  /**
   * Copies each argument straight into its field with no null check or validation, so any of the
   * eight String values may be null; equals, hashCode and toString below all handle a null there.
   */
  public $$AutoValue_PaymentMethod(
      boolean autorenewPromotionZero,
      String methodNameEng,
      String createdDate,
      boolean savedFlag,
      String paymentChannelCode,
      boolean autorenewPromotion,
      boolean active,
      String fileUrl,
      String updatedDate,
      String paymentMethodType,
      String methodCode,
      String methodNameLocal) {
    this.autorenewPromotionZero = autorenewPromotionZero;
    this.methodNameEng = methodNameEng;
    this.createdDate = createdDate;
    this.savedFlag = savedFlag;
    this.paymentChannelCode = paymentChannelCode;
    this.autorenewPromotion = autorenewPromotion;
    this.active = active;
    this.fileUrl = fileUrl;
    this.updatedDate = updatedDate;
    this.paymentMethodType = paymentMethodType;
    this.methodCode = methodCode;
    this.methodNameLocal = methodNameLocal;
  }

  /**
   * Each SerializedName key is spelled exactly like its accessor, so the serialized names match
   * the property names one for one.
   */
  @SerializedName(value = "autorenewPromotionZero")
  @Override
  public boolean autorenewPromotionZero() {
    return autorenewPromotionZero;
  }

  @SerializedName(value = "methodNameEng")
  @Override
  public String methodNameEng() {
    return methodNameEng;
  }

  @SerializedName(value = "createdDate")
  @Override
  public String createdDate() {
    return createdDate;
  }

  @SerializedName(value = "savedFlag")
  @Override
  public boolean savedFlag() {
    return savedFlag;
  }

  @SerializedName(value = "paymentChannelCode")
  @Override
  public String paymentChannelCode() {
    return paymentChannelCode;
  }

  @SerializedName(value = "autorenewPromotion")
  @Override
  public boolean autorenewPromotion() {
    return autorenewPromotion;
  }

  @SerializedName(value = "active")
  @Override
  public boolean active() {
    return active;
  }

  @SerializedName(value = "fileUrl")
  @Override
  public String fileUrl() {
    return fileUrl;
  }

  @SerializedName(value = "updatedDate")
  @Override
  public String updatedDate() {
    return updatedDate;
  }

  @SerializedName(value = "paymentMethodType")
  @Override
  public String paymentMethodType() {
    return paymentMethodType;
  }

  @SerializedName(value = "methodCode")
  @Override
  public String methodCode() {
    return methodCode;
  }

  @SerializedName(value = "methodNameLocal")
  @Override
  public String methodNameLocal() {
    return methodNameLocal;
  }

  /**
   * Accepts any PaymentMethod, not only this class, and reads the other side through its
   * accessors, so two objects holding the same twelve values are equal whatever their concrete
   * class. Strings are compared null-safely: null matches only null.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PaymentMethod) {
      PaymentMethod that = (PaymentMethod) o;
      // The checks short-circuit in declaration order, so the first differing value ends the
      // comparison with false.
      return (this.autorenewPromotionZero == that.autorenewPromotionZero())
          && ((this.methodNameEng == null) ? (that.methodNameEng() == null) : this.methodNameEng.equals(that.methodNameEng()))
          && ((this.createdDate == null) ? (that.createdDate() == null) : this.createdDate.equals(that.createdDate()))
          && (this.savedFlag == that.savedFlag())
          && ((this.paymentChannelCode == null) ? (that.paymentChannelCode() == null) : this.paymentChannelCode.equals(that.paymentChannelCode()))
          && (this.autorenewPromotion == that.autorenewPromotion())
          && (this.active == that.active())
          && ((this.fileUrl == null) ? (that.fileUrl() == null) : this.fileUrl.equals(that.fileUrl()))
          && ((this.updatedDate == null) ? (that.updatedDate() == null) : this.updatedDate.equals(that.updatedDate()))
          && ((this.paymentMethodType == null) ? (that.paymentMethodType() == null) : this.paymentMethodType.equals(that.paymentMethodType()))
          && ((this.methodCode == null) ? (that.methodCode() == null) : this.methodCode.equals(that.methodCode()))
          && ((this.methodNameLocal == null) ? (that.methodNameLocal() == null) : this.methodNameLocal.equals(that.methodNameLocal()));
    }
    return false;
  }

  /**
   * Starts at 1 and, for each value in declaration order, multiplies by 1000003 and XORs in that
   * value's hash, so objects with equal values get the same result; int overflow simply wraps.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A boolean contributes 1231 for true and 1237 for false, the same numbers Boolean.hashCode
    // uses, and a null String contributes 0. Example: with autorenewPromotionZero true, 1 *
    // 1000003 = 1000003, then 1000003 ^ 1231 = 1001100 before the next multiply.
    h$ ^= autorenewPromotionZero ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (methodNameEng == null) ? 0 : this.methodNameEng.hashCode();
    h$ *= 1000003;
    h$ ^= (createdDate == null) ? 0 : this.createdDate.hashCode();
    h$ *= 1000003;
    h$ ^= savedFlag ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (paymentChannelCode == null) ? 0 : this.paymentChannelCode.hashCode();
    h$ *= 1000003;
    h$ ^= autorenewPromotion ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= active ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (fileUrl == null) ? 0 : this.fileUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (updatedDate == null) ? 0 : this.updatedDate.hashCode();
    h$ *= 1000003;
    h$ ^= (paymentMethodType == null) ? 0 : this.paymentMethodType.hashCode();
    h$ *= 1000003;
    h$ ^= (methodCode == null) ? 0 : this.methodCode.hashCode();
    h$ *= 1000003;
    h$ ^= (methodNameLocal == null) ? 0 : this.methodNameLocal.hashCode();
    return h$;
  }

  /**
   * Lists every value in declaration order as name=value, separated by commas; string
   * concatenation prints a null String as null.
   */
  @Override
  public String toString() {
    return "PaymentMethod{"
        + "autorenewPromotionZero=" + autorenewPromotionZero + ", "
        + "methodNameEng=" + methodNameEng + ", "
        + "createdDate=" + createdDate + ", "
        + "savedFlag=" + savedFlag + ", "
        + "paymentChannelCode=" + paymentChannelCode + ", "
        + "autorenewPromotion=" + autorenewPromotion + ", "
        + "active=" + active + ", "
        + "fileUrl=" + fileUrl + ", "
        + "updatedDate=" + updatedDate + ", "
        + "paymentMethodType=" + paymentMethodType + ", "
        + "methodCode=" + methodCode + ", "
        + "methodNameLocal=" + methodNameLocal
        + "}";
  }

}
