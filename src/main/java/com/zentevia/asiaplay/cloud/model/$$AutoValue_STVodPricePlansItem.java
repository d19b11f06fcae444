/*
 * Holds one price-plan record as thirty-seven final values and gives it value semantics. The
 * constructor stores each argument in its field with no checks, so any object field may be null.
 * The accessors it overrides from STVodPricePlansItem simply return those fields, and each carries
 * the JSON key for its property. equals, hashCode and toString all walk the fields in declaration
 * order. equals and hashCode treat null the same way, so equal instances get equal hashes as long
 * as the field types keep the usual equals/hashCode contract.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Declared abstract, so only a concrete subclass can be instantiated. Every field is final and set
 * once in the constructor. Only the objects those fields point to, such as the payment-group list
 * or the extra info, can change afterwards.
 */
abstract class $$AutoValue_STVodPricePlansItem extends STVodPricePlansItem {

  private final String svodPricePlanCode;

  /**
   * Prices, fees, rates and amounts are kept as strings exactly as given, so this class does no
   * parsing or rounding. Comparisons are textual, which means "10" and "10.00" count as different
   * values.
   */
  private final String renewPrice;

  private final String productNameLocal;

  /**
   * Primitive boolean and int fields can never be null, so equals compares them with == and
   * hashCode folds them in without a null branch.
   */
  private final boolean preGenRenewPending;

  private final String updatedDate;

  private final String productNameEng;

  /**
   * Holds the caller's list reference itself, since the constructor assigns it directly. Any later
   * change to that list is visible here and alters the results of equals and hashCode.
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
   * May be null. When it is set, equals and hashCode depend on PricePlanExtraInfo's own equals and
   * hashCode.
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
   * Assigns each argument to the matching field with no validation and no defensive copy, so null
   * is accepted for every object parameter. The parameter order is the declaration order, which
   * equals, hashCode and toString also follow.
   */
  public $$AutoValue_STVodPricePlansItem(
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
   * Accepts any STVodPricePlansItem, not only this subclass, and reads the other object through
   * its accessors. A different implementation holding the same values therefore compares equal,
   * and an accessor overridden in a subclass is what gets compared.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // A null argument fails this instanceof test, so equals(null) falls through to false without
    // throwing. Any object of another type falls through the same way.
    if (o instanceof STVodPricePlansItem) {
      STVodPricePlansItem that = (STVodPricePlansItem) o;
      // Reference fields are compared null-safely: two nulls match, while one null against a value
      // fails. For example, renewPrice null here and "99" on the other side gives false. The chain
      // stops at the first mismatch. paymentGroups uses List.equals, so two lists match only if
      // they hold equal elements in the same order.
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
    return false;
  }

  /**
   * Starts from 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
   * that field's hash. Reordering these steps would change every hash value without changing
   * equality. Any overflow wraps silently in int arithmetic.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null reference contributes 0. Worked start: h is 1, multiplying gives 1000003, and with
    // svodPricePlanCode null the XOR leaves 1000003 unchanged.
    h ^= (svodPricePlanCode == null) ? 0 : svodPricePlanCode.hashCode();
    h *= 1000003;
    h ^= (renewPrice == null) ? 0 : renewPrice.hashCode();
    h *= 1000003;
    h ^= (productNameLocal == null) ? 0 : productNameLocal.hashCode();
    h *= 1000003;
    // A boolean contributes 1231 for true and 1237 for false, the same values Boolean.hashCode
    // uses.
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
    // Int fields are XORed in directly. A freeDuration of 0 leaves h unchanged, while 7 flips its
    // three lowest bits.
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
    // The last two booleans finish the chain. With both false, each step multiplies h and then
    // XORs in 1237.
    h ^= autorenewPromotion ? 1231 : 1237;
    h *= 1000003;
    h ^= autorenewPromotionZero ? 1231 : 1237;
    return h;
  }

  /**
   * Each accessor returns its field unchanged. The annotation names the JSON key for the property,
   * and throughout this class that key matches the accessor's own name.
   */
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

  @SerializedName("channelId")
  @Override
  public String channelId() {
    return channelId;
  }

  @SerializedName("createdDate")
  @Override
  public String createdDate() {
    return createdDate;
  }

  @SerializedName("currencyCode")
  @Override
  public String currencyCode() {
    return currencyCode;
  }

  /**
   * Returns null when no extra info was supplied, so callers must check before dereferencing.
   */
  @SerializedName("extraInfo")
  @Override
  public PricePlanExtraInfo extraInfo() {
    return extraInfo;
  }

  @SerializedName("freeDuration")
  @Override
  public int freeDuration() {
    return freeDuration;
  }

  @SerializedName("giftTicket")
  @Override
  public int giftTicket() {
    return giftTicket;
  }

  @SerializedName("initialDuration")
  @Override
  public int initialDuration() {
    return initialDuration;
  }

  @SerializedName("initialPrice")
  @Override
  public String initialPrice() {
    return initialPrice;
  }

  @SerializedName("monthFee")
  @Override
  public String monthFee() {
    return monthFee;
  }

  /**
   * months, like the other int counts, is returned as stored. Nothing here checks its sign or
   * range, so zero and negative values pass through.
   */
  @SerializedName("months")
  @Override
  public int months() {
    return months;
  }

  @SerializedName("orderPrice")
  @Override
  public String orderPrice() {
    return orderPrice;
  }

  @SerializedName("overlapped")
  @Override
  public boolean overlapped() {
    return overlapped;
  }

  /**
   * Returns the stored list itself, not a copy. A caller that modifies it changes this object's
   * equality and hash, which can strand the object inside a hash-based collection.
   */
  @SerializedName("paymentGroups")
  @Override
  public List<PaymentGroupsItem> paymentGroups() {
    return paymentGroups;
  }

  @SerializedName("planEndDate")
  @Override
  public String planEndDate() {
    return planEndDate;
  }

  @SerializedName("planStartDate")
  @Override
  public String planStartDate() {
    return planStartDate;
  }

  @SerializedName("preGenRenewPending")
  @Override
  public boolean preGenRenewPending() {
    return preGenRenewPending;
  }

  @SerializedName("productDescEng")
  @Override
  public String productDescEng() {
    return productDescEng;
  }

  @SerializedName("productDescLocal")
  @Override
  public String productDescLocal() {
    return productDescLocal;
  }

  @SerializedName("productNameEng")
  @Override
  public String productNameEng() {
    return productNameEng;
  }

  @SerializedName("productNameLocal")
  @Override
  public String productNameLocal() {
    return productNameLocal;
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

  @SerializedName("productTitleLocal")
  @Override
  public String productTitleLocal() {
    return productTitleLocal;
  }

  @SerializedName("renewDuration")
  @Override
  public int renewDuration() {
    return renewDuration;
  }

  @SerializedName("renewPrice")
  @Override
  public String renewPrice() {
    return renewPrice;
  }

  @SerializedName("sequence")
  @Override
  public int sequence() {
    return sequence;
  }

  @SerializedName("svodPricePlanCode")
  @Override
  public String svodPricePlanCode() {
    return svodPricePlanCode;
  }

  @SerializedName("svodPricePlanId")
  @Override
  public String svodPricePlanId() {
    return svodPricePlanId;
  }

  @SerializedName("territory")
  @Override
  public String territory() {
    return territory;
  }

  @SerializedName("ticketId")
  @Override
  public String ticketId() {
    return ticketId;
  }

  /**
   * Prints every field in declaration order as name=value pairs separated by ", ". Null references
   * print as "null" and the list prints through its own toString. For example, a record with
   * svodPricePlanCode null and renewPrice "99" begins "STVodPricePlansItem{svodPricePlanCode=null,
   * renewPrice=99, ...".
   */
  @Override
  public String toString() {
    return "STVodPricePlansItem{"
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
   * tvodDiscountAmount and tvodDiscountRate are independent strings. Nothing here checks that they
   * agree or that either one is numeric.
   */
  @SerializedName("tvodDiscountAmount")
  @Override
  public String tvodDiscountAmount() {
    return tvodDiscountAmount;
  }

  @SerializedName("tvodDiscountRate")
  @Override
  public String tvodDiscountRate() {
    return tvodDiscountRate;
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

  /**
   * updatedDate, like createdDate, planStartDate and planEndDate, is an unparsed string. equals
   * compares the text, so two spellings of the same moment are treated as different.
   */
  @SerializedName("updatedDate")
  @Override
  public String updatedDate() {
    return updatedDate;
  }

}
