/*
 * Holds a member-get-member promotion code as eight nullable strings, with value-based equality,
 * hashing and a readable toString. Each field is set once in the constructor and returned
 * unchanged by its accessor. equals and hashCode cover the same eight fields in the same order, so
 * objects that compare equal always produce equal hashes. Unlike the other model classes here,
 * this one defines no Gson adapter; each accessor carries a @SerializedName equal to its own name.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

/**
 * Value model for a member-get-member promotion code; all eight fields may be null. The
 * constructor takes usedDate, expirationDate and createdDate under the names usedAt, expiredAt and
 * createdAt.
 */
abstract class $AutoValue_MGMPromotionCode extends MGMPromotionCode {

  private final String promotionCode;

  private final String promotionItemId;

  private final String usedDate;

  private final String videoId;

  private final String userId;

  private final String promotionId;

  private final String expirationDate;

  private final String createdDate;

  /**
   * Arguments are stored as given, with no null checks or validation. All eight are Strings and
   * positional, so passing two of them in swapped order still compiles.
   */
  public $AutoValue_MGMPromotionCode(
      String promotionCode,
      String promotionItemId,
      String usedAt,
      String videoId,
      String userId,
      String promotionId,
      String expiredAt,
      String createdAt) {
    this.promotionCode = promotionCode;
    this.promotionItemId = promotionItemId;
    this.usedDate = usedAt;
    this.videoId = videoId;
    this.userId = userId;
    this.promotionId = promotionId;
    this.expirationDate = expiredAt;
    this.createdDate = createdAt;
  }

  @SerializedName("promotionCode")
  @Override
  public String promotionCode() {
    return promotionCode;
  }

  @SerializedName("promotionItemId")
  @Override
  public String promotionItemId() {
    return promotionItemId;
  }

  @SerializedName("usedDate")
  @Override
  public String usedDate() {
    return usedDate;
  }

  @SerializedName("videoId")
  @Override
  public String videoId() {
    return videoId;
  }

  @SerializedName("userId")
  @Override
  public String userId() {
    return userId;
  }

  @SerializedName("promotionId")
  @Override
  public String promotionId() {
    return promotionId;
  }

  @SerializedName("expirationDate")
  @Override
  public String expirationDate() {
    return expirationDate;
  }

  @SerializedName("createdDate")
  @Override
  public String createdDate() {
    return createdDate;
  }

  @Override
  public String toString() {
    // Fields are concatenated in declaration order, and null prints as the word null. For example,
    // a code with only promotionCode "A" set gives MGMPromotionCode{promotionCode=A,
    // promotionItemId=null, …, createdDate=null}.
    return "MGMPromotionCode{"
        + "promotionCode=" + promotionCode + ", "
        + "promotionItemId=" + promotionItemId + ", "
        + "usedDate=" + usedDate + ", "
        + "videoId=" + videoId + ", "
        + "userId=" + userId + ", "
        + "promotionId=" + promotionId + ", "
        + "expirationDate=" + expirationDate + ", "
        + "createdDate=" + createdDate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // Comparing an object with itself returns true without examining any fields.
    if (o == this) {
      return true;
    }
    // The test is against MGMPromotionCode rather than this class, so any implementation with
    // equal accessor values compares equal; a null argument fails instanceof and falls through to
    // false.
    if (o instanceof MGMPromotionCode) {
      MGMPromotionCode that = (MGMPromotionCode) o;
      // For each field, null matches only null and anything else uses String.equals. The other
      // object is read through its accessors, since its fields may be of a different class.
      return ((this.promotionCode == null) ? (that.promotionCode() == null) : this.promotionCode.equals(that.promotionCode()))
           && ((this.promotionItemId == null) ? (that.promotionItemId() == null) : this.promotionItemId.equals(that.promotionItemId()))
           && ((this.usedDate == null) ? (that.usedDate() == null) : this.usedDate.equals(that.usedDate()))
           && ((this.videoId == null) ? (that.videoId() == null) : this.videoId.equals(that.videoId()))
           && ((this.userId == null) ? (that.userId() == null) : this.userId.equals(that.userId()))
           && ((this.promotionId == null) ? (that.promotionId() == null) : this.promotionId.equals(that.promotionId()))
           && ((this.expirationDate == null) ? (that.expirationDate() == null) : this.expirationDate.equals(that.expirationDate()))
           && ((this.createdDate == null) ? (that.createdDate() == null) : this.createdDate.equals(that.createdDate()));
    }
    // This is reached only by null or by objects that are not MGMPromotionCode.
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each field multiplies the running value by 1000003 and XORs in the field's
    // hashCode, with null counting as 0; int overflow simply wraps. For example, a null
    // promotionCode leaves h at 1 * 1000003 ^ 0 = 1000003 after the first step, and because every
    // field is multiplied in order, the same values in different fields usually hash differently.
    int h = 1;
    h *= 1000003;
    h ^= (promotionCode == null) ? 0 : this.promotionCode.hashCode();
    h *= 1000003;
    h ^= (promotionItemId == null) ? 0 : this.promotionItemId.hashCode();
    h *= 1000003;
    h ^= (usedDate == null) ? 0 : this.usedDate.hashCode();
    h *= 1000003;
    h ^= (videoId == null) ? 0 : this.videoId.hashCode();
    h *= 1000003;
    h ^= (userId == null) ? 0 : this.userId.hashCode();
    h *= 1000003;
    h ^= (promotionId == null) ? 0 : this.promotionId.hashCode();
    h *= 1000003;
    h ^= (expirationDate == null) ? 0 : this.expirationDate.hashCode();
    h *= 1000003;
    h ^= (createdDate == null) ? 0 : this.createdDate.hashCode();
    return h;
  }

}
