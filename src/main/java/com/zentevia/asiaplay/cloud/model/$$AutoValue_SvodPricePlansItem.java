/*
 * Holds one price plan as 34 final fields: names, descriptions and titles in local and English
 * forms, prices, dates, rates and amounts kept as strings, durations and counts as ints, several
 * flags, a list of payment groups and an extra-info object. Each field has an accessor whose
 * serialized name matches the accessor name. toString, equals and hashCode each walk all 34 fields
 * in declaration order. A new field must be added to the constructor, an accessor and all three
 * methods, or equal objects could hash differently.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Abstract, so instances come only from a subclass that passes all 34 values to the constructor.
 * The accessors declared in SvodPricePlansItem are met here by returning the stored fields.
 */
abstract class $$AutoValue_SvodPricePlansItem extends SvodPricePlansItem {
  private final String svodPricePlanCode;
  /**
   * Prices, dates, rates and amounts are held as String, not as numbers or date types, so any
   * arithmetic or date comparison needs parsing by the caller, and equality is exact text
   * equality.
   */
  private final String renewPrice;
  private final String productNameLocal;
  /**
   * Boolean and int fields are primitives, so unlike the String and object fields they can never
   * be null, and equals compares them with ==.
   */
  private final boolean preGenRenewPending;
  private final String updatedDate;
  private final String productNameEng;
  /**
   * The list reference is kept exactly as passed to the constructor, and the accessor returns that
   * same reference; equals and hashCode read the list's contents as they are at the moment they
   * run.
   */
  private final List<PaymentGroupsItem> paymentGroups;
  private final String productDescEng;
  private final String productTitleLocal;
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
   * A nested object, compared and hashed through its own equals and hashCode, or treated as null.
   */
  private final PricePlanExtraInfo extraInfo;
  private final String svodPricePlanId;
  private final boolean overlapped;
  private final boolean autorenewPromotion;
  private final boolean autorenewPromotionZero;

  /**
   * Parameters follow the field declaration order, and several neighbours share a type, so
   * swapping two String or int arguments compiles without error; no argument is checked, and any
   * reference argument may be null.
   */
  public $$AutoValue_SvodPricePlansItem(String svodPricePlanCode, String renewPrice, String productNameLocal, boolean preGenRenewPending, String updatedDate, String productNameEng, List<PaymentGroupsItem> paymentGroups, String productDescEng, String productTitleLocal, int freeDuration, String tvodDiscountRate, int renewDuration, String planEndDate, String monthFee, String channelId, int initialDuration, String productDescLocal, int months, String tvodDiscountAmount, String initialPrice, int giftTicket, int sequence, String createdDate, String productNameMKT, String productTitleEng, String planStartDate, String currencyCode, String ticketId, String territory, PricePlanExtraInfo extraInfo, String svodPricePlanId, boolean overlapped, boolean autorenewPromotion, boolean autorenewPromotionZero) {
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
    this.autorenewPromotion = autorenewPromotion;
    // Every argument goes straight into its final field; nothing is derived, trimmed or defaulted.
    this.autorenewPromotionZero = autorenewPromotionZero;
  }

  /**
   * Each serialized name in this class equals its accessor name, so the JSON keys read the same as
   * the methods.
   */
  @SerializedName(value = "svodPricePlanCode")
  @Override
  public String svodPricePlanCode() {
    return svodPricePlanCode;
  }

  @SerializedName(value = "renewPrice")
  @Override
  public String renewPrice() {
    return renewPrice;
  }

  @SerializedName(value = "productNameLocal")
  @Override
  public String productNameLocal() {
    return productNameLocal;
  }

  @SerializedName(value = "preGenRenewPending")
  @Override
  public boolean preGenRenewPending() {
    return preGenRenewPending;
  }

  @SerializedName(value = "updatedDate")
  @Override
  public String updatedDate() {
    return updatedDate;
  }

  @SerializedName(value = "productNameEng")
  @Override
  public String productNameEng() {
    return productNameEng;
  }

  @SerializedName(value = "paymentGroups")
  @Override
  public List<PaymentGroupsItem> paymentGroups() {
    return paymentGroups;
  }

  @SerializedName(value = "productDescEng")
  @Override
  public String productDescEng() {
    return productDescEng;
  }

  @SerializedName(value = "productTitleLocal")
  @Override
  public String productTitleLocal() {
    return productTitleLocal;
  }

  /**
   * Duration and count values are plain ints, and the code puts no range on them, so zero or
   * negative values are stored and compared like any other.
   */
  @SerializedName(value = "freeDuration")
  @Override
  public int freeDuration() {
    return freeDuration;
  }

  @SerializedName(value = "tvodDiscountRate")
  @Override
  public String tvodDiscountRate() {
    return tvodDiscountRate;
  }

  @SerializedName(value = "renewDuration")
  @Override
  public int renewDuration() {
    return renewDuration;
  }

  @SerializedName(value = "planEndDate")
  @Override
  public String planEndDate() {
    return planEndDate;
  }

  @SerializedName(value = "monthFee")
  @Override
  public String monthFee() {
    return monthFee;
  }

  @SerializedName(value = "channelId")
  @Override
  public String channelId() {
    return channelId;
  }

  @SerializedName(value = "initialDuration")
  @Override
  public int initialDuration() {
    return initialDuration;
  }

  @SerializedName(value = "productDescLocal")
  @Override
  public String productDescLocal() {
    return productDescLocal;
  }

  @SerializedName(value = "months")
  @Override
  public int months() {
    return months;
  }

  @SerializedName(value = "tvodDiscountAmount")
  @Override
  public String tvodDiscountAmount() {
    return tvodDiscountAmount;
  }

  /**
   * Kept as text, so for example an initialPrice of "9.90" and one of "9.9" are different values
   * to equals, even if they stand for the same amount.
   */
  @SerializedName(value = "initialPrice")
  @Override
  public String initialPrice() {
    return initialPrice;
  }

  @SerializedName(value = "giftTicket")
  @Override
  public int giftTicket() {
    return giftTicket;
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

  @SerializedName(value = "productNameMKT")
  @Override
  public String productNameMKT() {
    return productNameMKT;
  }

  @SerializedName(value = "productTitleEng")
  @Override
  public String productTitleEng() {
    return productTitleEng;
  }

  @SerializedName(value = "planStartDate")
  @Override
  public String planStartDate() {
    return planStartDate;
  }

  @SerializedName(value = "currencyCode")
  @Override
  public String currencyCode() {
    return currencyCode;
  }

  @SerializedName(value = "ticketId")
  @Override
  public String ticketId() {
    return ticketId;
  }

  @SerializedName(value = "territory")
  @Override
  public String territory() {
    return territory;
  }

  @SerializedName(value = "extraInfo")
  @Override
  public PricePlanExtraInfo extraInfo() {
    return extraInfo;
  }

  @SerializedName(value = "svodPricePlanId")
  @Override
  public String svodPricePlanId() {
    return svodPricePlanId;
  }

  @SerializedName(value = "overlapped")
  @Override
  public boolean overlapped() {
    return overlapped;
  }

  @SerializedName(value = "autorenewPromotion")
  @Override
  public boolean autorenewPromotion() {
    return autorenewPromotion;
  }

  @SerializedName(value = "autorenewPromotionZero")
  @Override
  public boolean autorenewPromotionZero() {
    return autorenewPromotionZero;
  }

  /**
   * Lists the fields in declaration order as name=value pairs. A null field prints as null, and
   * paymentGroups and extraInfo print through their own toString, so a plan with months 12 and no
   * ticketId shows "months=12" and "ticketId=null".
   */
  @Override
  public String toString() {
    return "SvodPricePlansItem{"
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
        + "autorenewPromotion=" + autorenewPromotion + ", "
        + "autorenewPromotionZero=" + autorenewPromotionZero
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any SvodPricePlansItem qualifies, and it is read through its accessors, so another subclass
    // with the same values is equal; null or another type fails instanceof and reaches the false
    // return.
    if (o instanceof SvodPricePlansItem) {
      SvodPricePlansItem that = (SvodPricePlansItem) o;
      // Each reference field uses a null-safe test: both null counts as equal, one null as
      // unequal, and otherwise String.equals or the field's own equals decides. The && chain stops
      // at the first mismatch. For example, a null svodPricePlanCode against "X" yields false at
      // the first term, and no later accessor is called.
      return (this.svodPricePlanCode == null ? that.svodPricePlanCode() == null : this.svodPricePlanCode.equals(that.svodPricePlanCode()))
          && (this.renewPrice == null ? that.renewPrice() == null : this.renewPrice.equals(that.renewPrice()))
          && (this.productNameLocal == null ? that.productNameLocal() == null : this.productNameLocal.equals(that.productNameLocal()))
          && this.preGenRenewPending == that.preGenRenewPending()
          && (this.updatedDate == null ? that.updatedDate() == null : this.updatedDate.equals(that.updatedDate()))
          && (this.productNameEng == null ? that.productNameEng() == null : this.productNameEng.equals(that.productNameEng()))
          && (this.paymentGroups == null ? that.paymentGroups() == null : this.paymentGroups.equals(that.paymentGroups()))
          && (this.productDescEng == null ? that.productDescEng() == null : this.productDescEng.equals(that.productDescEng()))
          && (this.productTitleLocal == null ? that.productTitleLocal() == null : this.productTitleLocal.equals(that.productTitleLocal()))
          && this.freeDuration == that.freeDuration()
          && (this.tvodDiscountRate == null ? that.tvodDiscountRate() == null : this.tvodDiscountRate.equals(that.tvodDiscountRate()))
          && this.renewDuration == that.renewDuration()
          && (this.planEndDate == null ? that.planEndDate() == null : this.planEndDate.equals(that.planEndDate()))
          && (this.monthFee == null ? that.monthFee() == null : this.monthFee.equals(that.monthFee()))
          && (this.channelId == null ? that.channelId() == null : this.channelId.equals(that.channelId()))
          && this.initialDuration == that.initialDuration()
          && (this.productDescLocal == null ? that.productDescLocal() == null : this.productDescLocal.equals(that.productDescLocal()))
          && this.months == that.months()
          && (this.tvodDiscountAmount == null ? that.tvodDiscountAmount() == null : this.tvodDiscountAmount.equals(that.tvodDiscountAmount()))
          && (this.initialPrice == null ? that.initialPrice() == null : this.initialPrice.equals(that.initialPrice()))
          && this.giftTicket == that.giftTicket()
          && this.sequence == that.sequence()
          && (this.createdDate == null ? that.createdDate() == null : this.createdDate.equals(that.createdDate()))
          && (this.productNameMKT == null ? that.productNameMKT() == null : this.productNameMKT.equals(that.productNameMKT()))
          && (this.productTitleEng == null ? that.productTitleEng() == null : this.productTitleEng.equals(that.productTitleEng()))
          && (this.planStartDate == null ? that.planStartDate() == null : this.planStartDate.equals(that.planStartDate()))
          && (this.currencyCode == null ? that.currencyCode() == null : this.currencyCode.equals(that.currencyCode()))
          && (this.ticketId == null ? that.ticketId() == null : this.ticketId.equals(that.ticketId()))
          && (this.territory == null ? that.territory() == null : this.territory.equals(that.territory()))
          && (this.extraInfo == null ? that.extraInfo() == null : this.extraInfo.equals(that.extraInfo()))
          && (this.svodPricePlanId == null ? that.svodPricePlanId() == null : this.svodPricePlanId.equals(that.svodPricePlanId()))
          && this.overlapped == that.overlapped()
          && this.autorenewPromotion == that.autorenewPromotion()
          && this.autorenewPromotionZero == that.autorenewPromotionZero();
    }
    return false;
  }

  /**
   * Mixes fields in the same order as equals. It starts at 1000003, then for each field XORs in
   * its hash and multiplies by 1000003 before the next field. Int overflow wraps without error.
   */
  @Override
  public int hashCode() {
    int h = 1000003;
    // A null reference contributes 0, in line with equals treating two nulls as equal.
    h ^= (this.svodPricePlanCode == null) ? 0 : this.svodPricePlanCode.hashCode();
    h *= 1000003;
    h ^= (this.renewPrice == null) ? 0 : this.renewPrice.hashCode();
    h *= 1000003;
    h ^= (this.productNameLocal == null) ? 0 : this.productNameLocal.hashCode();
    h *= 1000003;
    // A boolean contributes 1231 for true and 1237 for false, the same values Boolean.hashCode
    // uses.
    h ^= (this.preGenRenewPending ? 1231 : 1237);
    h *= 1000003;
    h ^= (this.updatedDate == null) ? 0 : this.updatedDate.hashCode();
    h *= 1000003;
    h ^= (this.productNameEng == null) ? 0 : this.productNameEng.hashCode();
    h *= 1000003;
    // List.hashCode depends on element order, which keeps it consistent with List.equals above.
    h ^= (this.paymentGroups == null) ? 0 : this.paymentGroups.hashCode();
    h *= 1000003;
    h ^= (this.productDescEng == null) ? 0 : this.productDescEng.hashCode();
    h *= 1000003;
    h ^= (this.productTitleLocal == null) ? 0 : this.productTitleLocal.hashCode();
    h *= 1000003;
    // An int is XORed in directly, so a freeDuration of 0 leaves h unchanged, and a value of 3
    // turns an h of 5 into 6, before the multiply.
    h ^= this.freeDuration;
    h *= 1000003;
    h ^= (this.tvodDiscountRate == null) ? 0 : this.tvodDiscountRate.hashCode();
    h *= 1000003;
    h ^= this.renewDuration;
    h *= 1000003;
    h ^= (this.planEndDate == null) ? 0 : this.planEndDate.hashCode();
    h *= 1000003;
    h ^= (this.monthFee == null) ? 0 : this.monthFee.hashCode();
    h *= 1000003;
    h ^= (this.channelId == null) ? 0 : this.channelId.hashCode();
    h *= 1000003;
    h ^= this.initialDuration;
    h *= 1000003;
    h ^= (this.productDescLocal == null) ? 0 : this.productDescLocal.hashCode();
    h *= 1000003;
    h ^= this.months;
    h *= 1000003;
    h ^= (this.tvodDiscountAmount == null) ? 0 : this.tvodDiscountAmount.hashCode();
    h *= 1000003;
    h ^= (this.initialPrice == null) ? 0 : this.initialPrice.hashCode();
    h *= 1000003;
    h ^= this.giftTicket;
    h *= 1000003;
    h ^= this.sequence;
    h *= 1000003;
    h ^= (this.createdDate == null) ? 0 : this.createdDate.hashCode();
    h *= 1000003;
    h ^= (this.productNameMKT == null) ? 0 : this.productNameMKT.hashCode();
    h *= 1000003;
    h ^= (this.productTitleEng == null) ? 0 : this.productTitleEng.hashCode();
    h *= 1000003;
    h ^= (this.planStartDate == null) ? 0 : this.planStartDate.hashCode();
    h *= 1000003;
    h ^= (this.currencyCode == null) ? 0 : this.currencyCode.hashCode();
    h *= 1000003;
    h ^= (this.ticketId == null) ? 0 : this.ticketId.hashCode();
    h *= 1000003;
    h ^= (this.territory == null) ? 0 : this.territory.hashCode();
    h *= 1000003;
    h ^= (this.extraInfo == null) ? 0 : this.extraInfo.hashCode();
    h *= 1000003;
    h ^= (this.svodPricePlanId == null) ? 0 : this.svodPricePlanId.hashCode();
    h *= 1000003;
    h ^= (this.overlapped ? 1231 : 1237);
    h *= 1000003;
    h ^= (this.autorenewPromotion ? 1231 : 1237);
    h *= 1000003;
    h ^= (this.autorenewPromotionZero ? 1231 : 1237);
    // No multiply follows the last XOR; the value is returned as it stands.
    return h;
  }

}
