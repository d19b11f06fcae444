/*
 * Holds one price-plan record as an immutable value with twenty fields. The constructor sets all
 * the fields once, and the accessors return them under JSON keys given by SerializedName. equals,
 * hashCode and toString all cover the same twenty fields, so two records that agree field by field
 * are interchangeable in sets and maps. Prices and dates are kept as raw strings, and nothing here
 * parses or checks them.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $$AutoValue_TvodPricePlansItem extends TvodPricePlansItem {

  private final String productDescLocal;

  private final String productNameLocal;

  /**
   * initialPrice and orderPrice are plain strings, so equality is textual: "10" and "10.00" count
   * as different prices even if they mean the same amount.
   */
  private final String initialPrice;

  private final String tvodPricePlanCode;

  private final String updatedDate;

  private final String productNameEng;

  /**
   * The list is stored as the reference the caller passed. Because equals and hashCode read its
   * contents each time they run, changing that list later changes this record's hash.
   */
  private final List<PaymentGroupsItem> paymentGroups;

  private final String productDescEng;

  private final String productTitleLocal;

  private final String tvodPricePlanId;

  /**
   * sequence is the only primitive field, so it can never be null. equals compares it with == and
   * hashCode mixes in its raw int value.
   */
  private final int sequence;

  private final String createdDate;

  private final String productNameMKT;

  private final String orderPrice;

  private final String productTitleEng;

  private final String planStartDate;

  private final String currencyCode;

  private final String planEndDate;

  private final String territory;

  private final PricePlanExtraInfo extraInfo;

  /**
   * Nothing is checked here, so any object field may be null and its accessor then returns null.
   * Several String parameters sit next to each other, so passing them in the wrong order still
   * compiles but silently swaps the values.
   */
  public $$AutoValue_TvodPricePlansItem(
      String productDescLocal,
      String productNameLocal,
      String initialPrice,
      String tvodPricePlanCode,
      String updatedDate,
      String productNameEng,
      List<PaymentGroupsItem> paymentGroups,
      String productDescEng,
      String productTitleLocal,
      String tvodPricePlanId,
      int sequence,
      String createdDate,
      String productNameMKT,
      String orderPrice,
      String productTitleEng,
      String planStartDate,
      String currencyCode,
      String planEndDate,
      String territory,
      PricePlanExtraInfo extraInfo) {
    this.productDescLocal = productDescLocal;
    this.productNameLocal = productNameLocal;
    this.initialPrice = initialPrice;
    this.tvodPricePlanCode = tvodPricePlanCode;
    this.updatedDate = updatedDate;
    this.productNameEng = productNameEng;
    this.paymentGroups = paymentGroups;
    this.productDescEng = productDescEng;
    this.productTitleLocal = productTitleLocal;
    this.tvodPricePlanId = tvodPricePlanId;
    this.sequence = sequence;
    this.createdDate = createdDate;
    this.productNameMKT = productNameMKT;
    this.orderPrice = orderPrice;
    this.productTitleEng = productTitleEng;
    this.planStartDate = planStartDate;
    this.currencyCode = currencyCode;
    this.planEndDate = planEndDate;
    this.territory = territory;
    this.extraInfo = extraInfo;
  }

  /**
   * The annotation gives the JSON key for the value. In this class every key matches its accessor
   * name, unlike types that map names such as grant_type.
   */
  @SerializedName("productDescLocal")
  @Override
  public String productDescLocal() {
    return productDescLocal;
  }

  @SerializedName("productNameLocal")
  @Override
  public String productNameLocal() {
    return productNameLocal;
  }

  @SerializedName("initialPrice")
  @Override
  public String initialPrice() {
    return initialPrice;
  }

  @SerializedName("tvodPricePlanCode")
  @Override
  public String tvodPricePlanCode() {
    return tvodPricePlanCode;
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

  @SerializedName("tvodPricePlanId")
  @Override
  public String tvodPricePlanId() {
    return tvodPricePlanId;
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

  @SerializedName("orderPrice")
  @Override
  public String orderPrice() {
    return orderPrice;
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

  @SerializedName("planEndDate")
  @Override
  public String planEndDate() {
    return planEndDate;
  }

  @SerializedName("territory")
  @Override
  public String territory() {
    return territory;
  }

  @SerializedName("extraInfo")
  @Override
  public PricePlanExtraInfo extraInfo() {
    return extraInfo;
  }

  /**
   * Prints the fields in declaration order, with null fields shown as "null" and the payment
   * groups shown through the list's own toString.
   */
  @Override
  public String toString() {
    return "TvodPricePlansItem{"
        + "productDescLocal=" + productDescLocal + ", "
        + "productNameLocal=" + productNameLocal + ", "
        + "initialPrice=" + initialPrice + ", "
        + "tvodPricePlanCode=" + tvodPricePlanCode + ", "
        + "updatedDate=" + updatedDate + ", "
        + "productNameEng=" + productNameEng + ", "
        + "paymentGroups=" + paymentGroups + ", "
        + "productDescEng=" + productDescEng + ", "
        + "productTitleLocal=" + productTitleLocal + ", "
        + "tvodPricePlanId=" + tvodPricePlanId + ", "
        + "sequence=" + sequence + ", "
        + "createdDate=" + createdDate + ", "
        + "productNameMKT=" + productNameMKT + ", "
        + "orderPrice=" + orderPrice + ", "
        + "productTitleEng=" + productTitleEng + ", "
        + "planStartDate=" + planStartDate + ", "
        + "currencyCode=" + currencyCode + ", "
        + "planEndDate=" + planEndDate + ", "
        + "territory=" + territory + ", "
        + "extraInfo=" + extraInfo
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut: a record always equals itself, so the twenty field comparisons are
    // skipped.
    if (o == this) {
      return true;
    }
    // Any TvodPricePlansItem qualifies, not only this class, because the other side is read
    // through its accessors. A null argument fails instanceof and falls through to false.
    if (o instanceof TvodPricePlansItem) {
      TvodPricePlansItem that = (TvodPricePlansItem) o;
      // Each field check treats two nulls as equal and otherwise calls equals on this side's
      // value. The chain stops at the first field that differs.
      return ((this.productDescLocal == null) ? (that.productDescLocal() == null) : this.productDescLocal.equals(that.productDescLocal()))
           && ((this.productNameLocal == null) ? (that.productNameLocal() == null) : this.productNameLocal.equals(that.productNameLocal()))
           && ((this.initialPrice == null) ? (that.initialPrice() == null) : this.initialPrice.equals(that.initialPrice()))
           && ((this.tvodPricePlanCode == null) ? (that.tvodPricePlanCode() == null) : this.tvodPricePlanCode.equals(that.tvodPricePlanCode()))
           && ((this.updatedDate == null) ? (that.updatedDate() == null) : this.updatedDate.equals(that.updatedDate()))
           && ((this.productNameEng == null) ? (that.productNameEng() == null) : this.productNameEng.equals(that.productNameEng()))
           && ((this.paymentGroups == null) ? (that.paymentGroups() == null) : this.paymentGroups.equals(that.paymentGroups()))
           && ((this.productDescEng == null) ? (that.productDescEng() == null) : this.productDescEng.equals(that.productDescEng()))
           && ((this.productTitleLocal == null) ? (that.productTitleLocal() == null) : this.productTitleLocal.equals(that.productTitleLocal()))
           && ((this.tvodPricePlanId == null) ? (that.tvodPricePlanId() == null) : this.tvodPricePlanId.equals(that.tvodPricePlanId()))
           && this.sequence == that.sequence()
           && ((this.createdDate == null) ? (that.createdDate() == null) : this.createdDate.equals(that.createdDate()))
           && ((this.productNameMKT == null) ? (that.productNameMKT() == null) : this.productNameMKT.equals(that.productNameMKT()))
           && ((this.orderPrice == null) ? (that.orderPrice() == null) : this.orderPrice.equals(that.orderPrice()))
           && ((this.productTitleEng == null) ? (that.productTitleEng() == null) : this.productTitleEng.equals(that.productTitleEng()))
           && ((this.planStartDate == null) ? (that.planStartDate() == null) : this.planStartDate.equals(that.planStartDate()))
           && ((this.currencyCode == null) ? (that.currencyCode() == null) : this.currencyCode.equals(that.currencyCode()))
           && ((this.planEndDate == null) ? (that.planEndDate() == null) : this.planEndDate.equals(that.planEndDate()))
           && ((this.territory == null) ? (that.territory() == null) : this.territory.equals(that.territory()))
           && ((this.extraInfo == null) ? (that.extraInfo() == null) : this.extraInfo.equals(that.extraInfo()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Start at 1, then for each field multiply by the prime 1000003 and XOR in that field's hash,
    // with 0 for null. Example: if the first field's hash is 65, h becomes 1000003 ^ 65 = 999938
    // before the next multiply.
    int h = 1;
    h *= 1000003;
    h ^= (productDescLocal == null) ? 0 : this.productDescLocal.hashCode();
    h *= 1000003;
    h ^= (productNameLocal == null) ? 0 : this.productNameLocal.hashCode();
    h *= 1000003;
    h ^= (initialPrice == null) ? 0 : this.initialPrice.hashCode();
    h *= 1000003;
    h ^= (tvodPricePlanCode == null) ? 0 : this.tvodPricePlanCode.hashCode();
    h *= 1000003;
    h ^= (updatedDate == null) ? 0 : this.updatedDate.hashCode();
    h *= 1000003;
    h ^= (productNameEng == null) ? 0 : this.productNameEng.hashCode();
    h *= 1000003;
    h ^= (paymentGroups == null) ? 0 : this.paymentGroups.hashCode();
    h *= 1000003;
    h ^= (productDescEng == null) ? 0 : this.productDescEng.hashCode();
    h *= 1000003;
    h ^= (productTitleLocal == null) ? 0 : this.productTitleLocal.hashCode();
    h *= 1000003;
    h ^= (tvodPricePlanId == null) ? 0 : this.tvodPricePlanId.hashCode();
    h *= 1000003;
    // The raw int goes in as its own hash. For example, sequence 0 leaves h unchanged at this
    // step.
    h ^= this.sequence;
    h *= 1000003;
    h ^= (createdDate == null) ? 0 : this.createdDate.hashCode();
    h *= 1000003;
    h ^= (productNameMKT == null) ? 0 : this.productNameMKT.hashCode();
    h *= 1000003;
    h ^= (orderPrice == null) ? 0 : this.orderPrice.hashCode();
    h *= 1000003;
    h ^= (productTitleEng == null) ? 0 : this.productTitleEng.hashCode();
    h *= 1000003;
    h ^= (planStartDate == null) ? 0 : this.planStartDate.hashCode();
    h *= 1000003;
    h ^= (currencyCode == null) ? 0 : this.currencyCode.hashCode();
    h *= 1000003;
    h ^= (planEndDate == null) ? 0 : this.planEndDate.hashCode();
    h *= 1000003;
    h ^= (territory == null) ? 0 : this.territory.hashCode();
    h *= 1000003;
    h ^= (extraInfo == null) ? 0 : this.extraInfo.hashCode();
    // The multiplications overflow and wrap in int arithmetic, which is expected. Because the same
    // fields feed both this and equals, equal records always get equal hashes.
    return h;
  }

}
