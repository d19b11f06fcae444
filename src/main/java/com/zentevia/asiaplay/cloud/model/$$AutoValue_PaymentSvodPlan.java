/*
 * Holds one price plan record in thirty-seven final fields that the constructor sets once and
 * nothing in this class changes afterwards. Each accessor returns its field and carries a Gson
 * @SerializedName annotation naming the JSON key for that value. toString, equals and hashCode
 * each walk the fields in the same declaration order. A field added here therefore has to go into
 * the field list, the constructor, the accessors and all three of those methods, or equal-looking
 * plans will print, compare or hash differently.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $$AutoValue_PaymentSvodPlan extends PaymentSvodPlan {

  private final String svodPricePlanCode;
  /**
   * Prices and amounts such as renewPrice, monthFee, initialPrice and orderPrice are kept as
   * String, so equals compares their text rather than their numeric value: "10.0" and "10.00"
   * count as different.
   */
  private final String renewPrice;
  private final String productNameLocal;
  private final boolean preGenRenewPending;
  private final String updatedDate;
  private final String productNameEng;
  /**
   * The constructor stores this list reference exactly as it is passed in. Later changes made
   * through that same reference therefore show up in paymentGroups(), toString, equals and
   * hashCode.
   */
  private final List<PaymentGroupsItem> paymentGroups;
  private final String productDescEng;
  private final String productTitleLocal;
  /**
   * Primitive int and boolean fields can never be null, so equals compares them with == and
   * hashCode mixes them in directly, without the null branch used for object fields.
   */
  private final int freeDuration;
  private final String tvodDiscountRate;
  private final int renewDuration;
  private final String planEndDate;
  private final String monthFee;
  private final String channelId;
  private final int initialDuration;
  private final String productDescLocal;
  private final int months;
  private final String tvodDiscountAmount;
  private final String initialPrice;
  private final int giftTicket;
  private final int sequence;
  private final String createdDate;
  private final String productNameMKT;
  private final String productTitleEng;
  private final String planStartDate;
  private final String currencyCode;
  private final String ticketId;
  private final String territory;
  /**
   * extraInfo takes part in equality and hashing through its own equals and hashCode. Two plans
   * match on this field only as far as those methods say the two extraInfo values match.
   */
  private final PricePlanExtraInfo extraInfo;
  private final String svodPricePlanId;
  private final boolean overlapped;
  private final String tvodPricePlanCode;
  private final String tvodPricePlanId;
  private final String orderPrice;
  private final boolean autorenewPromotion;
  private final boolean autorenewPromotionZero;

  /**
   * Arguments arrive in the same order as the fields are declared, and several same-typed
   * parameters sit side by side, such as long runs of Strings and of ints. Swapping two of them
   * still compiles but stores values under the wrong names. No argument is checked, so every
   * object argument may be null and stays null.
   */
  public $$AutoValue_PaymentSvodPlan(
      String svodPricePlanCode,
      String renewPrice,
      String productNameLocal,
      boolean preGenRenewPending,
      String updatedDate,
      String productNameEng,
      List<PaymentGroupsItem> paymentGroups,
      String productDescEng,
      String productTitleLocal,
      int freeDuration,
      String tvodDiscountRate,
      int renewDuration,
      String planEndDate,
      String monthFee,
      String channelId,
      int initialDuration,
      String productDescLocal,
      int months,
      String tvodDiscountAmount,
      String initialPrice,
      int giftTicket,
      int sequence,
      String createdDate,
      String productNameMKT,
      String productTitleEng,
      String planStartDate,
      String currencyCode,
      String ticketId,
      String territory,
      PricePlanExtraInfo extraInfo,
      String svodPricePlanId,
      boolean overlapped,
      String tvodPricePlanCode,
      String tvodPricePlanId,
      String orderPrice,
      boolean autorenewPromotion,
      boolean autorenewPromotionZero) {
    this.svodPricePlanCode = svodPricePlanCode;
    this.renewPrice = renewPrice;
    this.productNameLocal = productNameLocal;
    this.preGenRenewPending = preGenRenewPending;
    this.updatedDate = updatedDate;
    this.productNameEng = productNameEng;
    this.paymentGroups = paymentGroups;
    this.productDescEng = productDescEng;
    this.productTitleLocal = productTitleLocal;
    this.freeDuration = freeDuration;
    this.tvodDiscountRate = tvodDiscountRate;
    this.renewDuration = renewDuration;
    this.planEndDate = planEndDate;
    this.monthFee = monthFee;
    this.channelId = channelId;
    this.initialDuration = initialDuration;
    this.productDescLocal = productDescLocal;
    this.months = months;
    this.tvodDiscountAmount = tvodDiscountAmount;
    this.initialPrice = initialPrice;
    this.giftTicket = giftTicket;
    this.sequence = sequence;
    this.createdDate = createdDate;
    this.productNameMKT = productNameMKT;
    this.productTitleEng = productTitleEng;
    this.planStartDate = planStartDate;
    this.currencyCode = currencyCode;
    this.ticketId = ticketId;
    this.territory = territory;
    this.extraInfo = extraInfo;
    this.svodPricePlanId = svodPricePlanId;
    this.overlapped = overlapped;
    this.tvodPricePlanCode = tvodPricePlanCode;
    this.tvodPricePlanId = tvodPricePlanId;
    this.orderPrice = orderPrice;
    this.autorenewPromotion = autorenewPromotion;
    this.autorenewPromotionZero = autorenewPromotionZero;
  }

  /**
   * The annotation sits on the accessor, not on the field. Here the key string matches the method
   * name, but renaming the method does not change the key.
   */
  @SerializedName("svodPricePlanCode")
  @Override
  public String svodPricePlanCode() {
    return svodPricePlanCode;
  }

  @SerializedName("renewPrice")
  @Override
  public String renewPrice() {
    return renewPrice;
  }

  @SerializedName("productNameLocal")
  @Override
  public String productNameLocal() {
    return productNameLocal;
  }

  @SerializedName("preGenRenewPending")
  @Override
  public boolean preGenRenewPending() {
    return preGenRenewPending;
  }

  @SerializedName("updatedDate")
  @Override
  public String updatedDate() {
    return updatedDate;
  }

  @SerializedName("productNameEng")
  @Override
  public String productNameEng() {
    return productNameEng;
  }

  /**
   * Returns the stored list reference itself, so a caller that changes the list also changes what
   * this plan reports and how it compares.
   */
  @SerializedName("paymentGroups")
  @Override
  public List<PaymentGroupsItem> paymentGroups() {
    return paymentGroups;
  }

  @SerializedName("productDescEng")
  @Override
  public String productDescEng() {
    return productDescEng;
  }

  @SerializedName("productTitleLocal")
  @Override
  public String productTitleLocal() {
    return productTitleLocal;
  }

  @SerializedName("freeDuration")
  @Override
  public int freeDuration() {
    return freeDuration;
  }

  @SerializedName("tvodDiscountRate")
  @Override
  public String tvodDiscountRate() {
    return tvodDiscountRate;
  }

  @SerializedName("renewDuration")
  @Override
  public int renewDuration() {
    return renewDuration;
  }

  @SerializedName("planEndDate")
  @Override
  public String planEndDate() {
    return planEndDate;
  }

  @SerializedName("monthFee")
  @Override
  public String monthFee() {
    return monthFee;
  }

  @SerializedName("channelId")
  @Override
  public String channelId() {
    return channelId;
  }

  @SerializedName("initialDuration")
  @Override
  public int initialDuration() {
    return initialDuration;
  }

  @SerializedName("productDescLocal")
  @Override
  public String productDescLocal() {
    return productDescLocal;
  }

  @SerializedName("months")
  @Override
  public int months() {
    return months;
  }

  @SerializedName("tvodDiscountAmount")
  @Override
  public String tvodDiscountAmount() {
    return tvodDiscountAmount;
  }

  @SerializedName("initialPrice")
  @Override
  public String initialPrice() {
    return initialPrice;
  }

  @SerializedName("giftTicket")
  @Override
  public int giftTicket() {
    return giftTicket;
  }

  @SerializedName("sequence")
  @Override
  public int sequence() {
    return sequence;
  }

  @SerializedName("createdDate")
  @Override
  public String createdDate() {
    return createdDate;
  }

  @SerializedName("productNameMKT")
  @Override
  public String productNameMKT() {
    return productNameMKT;
  }

  @SerializedName("productTitleEng")
  @Override
  public String productTitleEng() {
    return productTitleEng;
  }

  @SerializedName("planStartDate")
  @Override
  public String planStartDate() {
    return planStartDate;
  }

  @SerializedName("currencyCode")
  @Override
  public String currencyCode() {
    return currencyCode;
  }

  @SerializedName("ticketId")
  @Override
  public String ticketId() {
    return ticketId;
  }

  @SerializedName("territory")
  @Override
  public String territory() {
    return territory;
  }

  /**
   * May return null, because the constructor accepts null for extraInfo; equals and hashCode
   * handle that case explicitly.
   */
  @SerializedName("extraInfo")
  @Override
  public PricePlanExtraInfo extraInfo() {
    return extraInfo;
  }

  @SerializedName("svodPricePlanId")
  @Override
  public String svodPricePlanId() {
    return svodPricePlanId;
  }

  @SerializedName("overlapped")
  @Override
  public boolean overlapped() {
    return overlapped;
  }

  @SerializedName("tvodPricePlanCode")
  @Override
  public String tvodPricePlanCode() {
    return tvodPricePlanCode;
  }

  @SerializedName("tvodPricePlanId")
  @Override
  public String tvodPricePlanId() {
    return tvodPricePlanId;
  }

  @SerializedName("orderPrice")
  @Override
  public String orderPrice() {
    return orderPrice;
  }

  @SerializedName("autorenewPromotion")
  @Override
  public boolean autorenewPromotion() {
    return autorenewPromotion;
  }

  @SerializedName("autorenewPromotionZero")
  @Override
  public boolean autorenewPromotionZero() {
    return autorenewPromotionZero;
  }

  /**
   * Builds one string listing every field as name=value in declaration order. A null field prints
   * as "null", while paymentGroups and extraInfo print through their own toString, so the output
   * grows with the size of the list.
   */
  @Override
  public String toString() {
    return "PaymentSvodPlan{"
        + "svodPricePlanCode=" + svodPricePlanCode + ", "
        + "renewPrice=" + renewPrice + ", "
        + "productNameLocal=" + productNameLocal + ", "
        + "preGenRenewPending=" + preGenRenewPending + ", "
        + "updatedDate=" + updatedDate + ", "
        + "productNameEng=" + productNameEng + ", "
        + "paymentGroups=" + paymentGroups + ", "
        + "productDescEng=" + productDescEng + ", "
        + "productTitleLocal=" + productTitleLocal + ", "
        + "freeDuration=" + freeDuration + ", "
        + "tvodDiscountRate=" + tvodDiscountRate + ", "
        + "renewDuration=" + renewDuration + ", "
        + "planEndDate=" + planEndDate + ", "
        + "monthFee=" + monthFee + ", "
        + "channelId=" + channelId + ", "
        + "initialDuration=" + initialDuration + ", "
        + "productDescLocal=" + productDescLocal + ", "
        + "months=" + months + ", "
        + "tvodDiscountAmount=" + tvodDiscountAmount + ", "
        + "initialPrice=" + initialPrice + ", "
        + "giftTicket=" + giftTicket + ", "
        + "sequence=" + sequence + ", "
        + "createdDate=" + createdDate + ", "
        + "productNameMKT=" + productNameMKT + ", "
        + "productTitleEng=" + productTitleEng + ", "
        + "planStartDate=" + planStartDate + ", "
        + "currencyCode=" + currencyCode + ", "
        + "ticketId=" + ticketId + ", "
        + "territory=" + territory + ", "
        + "extraInfo=" + extraInfo + ", "
        + "svodPricePlanId=" + svodPricePlanId + ", "
        + "overlapped=" + overlapped + ", "
        + "tvodPricePlanCode=" + tvodPricePlanCode + ", "
        + "tvodPricePlanId=" + tvodPricePlanId + ", "
        + "orderPrice=" + orderPrice + ", "
        + "autorenewPromotion=" + autorenewPromotion + ", "
        + "autorenewPromotionZero=" + autorenewPromotionZero
        + "}";
  }

  /**
   * Equality covers all thirty-seven fields, so two plans that differ in any single value,
   * including sequence or a date string, are not equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any PaymentSvodPlan, not only this class, and reads the other side through its
    // accessors. An instance of a different subclass therefore compares equal when every accessor
    // returns matching values.
    if (o instanceof PaymentSvodPlan) {
      PaymentSvodPlan that = (PaymentSvodPlan) o;
      // Each object field is compared null-safely: two nulls match, a null never matches a
      // non-null, and otherwise that type's equals decides. paymentGroups matches only when both
      // lists hold equal elements in the same order. The && chain stops at the first field that
      // differs.
      return ((this.svodPricePlanCode == null) ? (that.svodPricePlanCode() == null) : this.svodPricePlanCode.equals(that.svodPricePlanCode()))
           && ((this.renewPrice == null) ? (that.renewPrice() == null) : this.renewPrice.equals(that.renewPrice()))
           && ((this.productNameLocal == null) ? (that.productNameLocal() == null) : this.productNameLocal.equals(that.productNameLocal()))
           && (this.preGenRenewPending == that.preGenRenewPending())
           && ((this.updatedDate == null) ? (that.updatedDate() == null) : this.updatedDate.equals(that.updatedDate()))
           && ((this.productNameEng == null) ? (that.productNameEng() == null) : this.productNameEng.equals(that.productNameEng()))
           && ((this.paymentGroups == null) ? (that.paymentGroups() == null) : this.paymentGroups.equals(that.paymentGroups()))
           && ((this.productDescEng == null) ? (that.productDescEng() == null) : this.productDescEng.equals(that.productDescEng()))
           && ((this.productTitleLocal == null) ? (that.productTitleLocal() == null) : this.productTitleLocal.equals(that.productTitleLocal()))
           && (this.freeDuration == that.freeDuration())
           && ((this.tvodDiscountRate == null) ? (that.tvodDiscountRate() == null) : this.tvodDiscountRate.equals(that.tvodDiscountRate()))
           && (this.renewDuration == that.renewDuration())
           && ((this.planEndDate == null) ? (that.planEndDate() == null) : this.planEndDate.equals(that.planEndDate()))
           && ((this.monthFee == null) ? (that.monthFee() == null) : this.monthFee.equals(that.monthFee()))
           && ((this.channelId == null) ? (that.channelId() == null) : this.channelId.equals(that.channelId()))
           && (this.initialDuration == that.initialDuration())
           && ((this.productDescLocal == null) ? (that.productDescLocal() == null) : this.productDescLocal.equals(that.productDescLocal()))
           && (this.months == that.months())
           && ((this.tvodDiscountAmount == null) ? (that.tvodDiscountAmount() == null) : this.tvodDiscountAmount.equals(that.tvodDiscountAmount()))
           && ((this.initialPrice == null) ? (that.initialPrice() == null) : this.initialPrice.equals(that.initialPrice()))
           && (this.giftTicket == that.giftTicket())
           && (this.sequence == that.sequence())
           && ((this.createdDate == null) ? (that.createdDate() == null) : this.createdDate.equals(that.createdDate()))
           && ((this.productNameMKT == null) ? (that.productNameMKT() == null) : this.productNameMKT.equals(that.productNameMKT()))
           && ((this.productTitleEng == null) ? (that.productTitleEng() == null) : this.productTitleEng.equals(that.productTitleEng()))
           && ((this.planStartDate == null) ? (that.planStartDate() == null) : this.planStartDate.equals(that.planStartDate()))
           && ((this.currencyCode == null) ? (that.currencyCode() == null) : this.currencyCode.equals(that.currencyCode()))
           && ((this.ticketId == null) ? (that.ticketId() == null) : this.ticketId.equals(that.ticketId()))
           && ((this.territory == null) ? (that.territory() == null) : this.territory.equals(that.territory()))
           && ((this.extraInfo == null) ? (that.extraInfo() == null) : this.extraInfo.equals(that.extraInfo()))
           && ((this.svodPricePlanId == null) ? (that.svodPricePlanId() == null) : this.svodPricePlanId.equals(that.svodPricePlanId()))
           && (this.overlapped == that.overlapped())
           && ((this.tvodPricePlanCode == null) ? (that.tvodPricePlanCode() == null) : this.tvodPricePlanCode.equals(that.tvodPricePlanCode()))
           && ((this.tvodPricePlanId == null) ? (that.tvodPricePlanId() == null) : this.tvodPricePlanId.equals(that.tvodPricePlanId()))
           && ((this.orderPrice == null) ? (that.orderPrice() == null) : this.orderPrice.equals(that.orderPrice()))
           && (this.autorenewPromotion == that.autorenewPromotion())
           && (this.autorenewPromotionZero == that.autorenewPromotionZero());
    }
    // Reached for null and for any object that is not a PaymentSvodPlan, because instanceof is
    // false for both.
    return false;
  }

  /**
   * Mixes exactly the fields that equals compares, so two plans that are equal always produce the
   * same hash.
   */
  @Override
  public int hashCode() {
    // Each field step multiplies h by 1000003 and then XORs in that field's hash, so moving a
    // field changes the result. Int arithmetic wraps silently on overflow. For example, h is
    // 1000003 after the first multiply; if svodPricePlanCode is null it stays 1000003, and the
    // next multiply gives 1000003 * 1000003 = 1000006000009, which wraps to -721379959.
    int h = 1;
    h *= 1000003;
    // A null object field contributes 0, matching the rule in equals that two nulls are equal.
    h ^= (svodPricePlanCode == null) ? 0 : svodPricePlanCode.hashCode();
    h *= 1000003;
    h ^= (renewPrice == null) ? 0 : renewPrice.hashCode();
    h *= 1000003;
    h ^= (productNameLocal == null) ? 0 : productNameLocal.hashCode();
    h *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h ^= preGenRenewPending ? 1231 : 1237;
    h *= 1000003;
    h ^= (updatedDate == null) ? 0 : updatedDate.hashCode();
    h *= 1000003;
    h ^= (productNameEng == null) ? 0 : productNameEng.hashCode();
    h *= 1000003;
    h ^= (paymentGroups == null) ? 0 : paymentGroups.hashCode();
    h *= 1000003;
    h ^= (productDescEng == null) ? 0 : productDescEng.hashCode();
    h *= 1000003;
    h ^= (productTitleLocal == null) ? 0 : productTitleLocal.hashCode();
    h *= 1000003;
    // An int field is XORed in as its raw value, so a freeDuration of 0 leaves h unchanged at this
    // step and negative values mix in their sign bits.
    h ^= freeDuration;
    h *= 1000003;
    h ^= (tvodDiscountRate == null) ? 0 : tvodDiscountRate.hashCode();
    h *= 1000003;
    h ^= renewDuration;
    h *= 1000003;
    h ^= (planEndDate == null) ? 0 : planEndDate.hashCode();
    h *= 1000003;
    h ^= (monthFee == null) ? 0 : monthFee.hashCode();
    h *= 1000003;
    h ^= (channelId == null) ? 0 : channelId.hashCode();
    h *= 1000003;
    h ^= initialDuration;
    h *= 1000003;
    h ^= (productDescLocal == null) ? 0 : productDescLocal.hashCode();
    h *= 1000003;
    h ^= months;
    h *= 1000003;
    h ^= (tvodDiscountAmount == null) ? 0 : tvodDiscountAmount.hashCode();
    h *= 1000003;
    h ^= (initialPrice == null) ? 0 : initialPrice.hashCode();
    h *= 1000003;
    h ^= giftTicket;
    h *= 1000003;
    h ^= sequence;
    h *= 1000003;
    h ^= (createdDate == null) ? 0 : createdDate.hashCode();
    h *= 1000003;
    h ^= (productNameMKT == null) ? 0 : productNameMKT.hashCode();
    h *= 1000003;
    h ^= (productTitleEng == null) ? 0 : productTitleEng.hashCode();
    h *= 1000003;
    h ^= (planStartDate == null) ? 0 : planStartDate.hashCode();
    h *= 1000003;
    h ^= (currencyCode == null) ? 0 : currencyCode.hashCode();
    h *= 1000003;
    h ^= (ticketId == null) ? 0 : ticketId.hashCode();
    h *= 1000003;
    h ^= (territory == null) ? 0 : territory.hashCode();
    h *= 1000003;
    // Depends on extraInfo's own hashCode, so a PricePlanExtraInfo that is equal but hashes
    // differently would break the match with equals.
    h ^= (extraInfo == null) ? 0 : extraInfo.hashCode();
    h *= 1000003;
    h ^= (svodPricePlanId == null) ? 0 : svodPricePlanId.hashCode();
    h *= 1000003;
    h ^= overlapped ? 1231 : 1237;
    h *= 1000003;
    h ^= (tvodPricePlanCode == null) ? 0 : tvodPricePlanCode.hashCode();
    h *= 1000003;
    h ^= (tvodPricePlanId == null) ? 0 : tvodPricePlanId.hashCode();
    h *= 1000003;
    h ^= (orderPrice == null) ? 0 : orderPrice.hashCode();
    h *= 1000003;
    h ^= autorenewPromotion ? 1231 : 1237;
    h *= 1000003;
    h ^= autorenewPromotionZero ? 1231 : 1237;
    // The hash is recomputed on every call and not cached. Because paymentGroups is held by
    // reference, changing that list's contents between two calls gives a different result.
    return h;
  }

}
