/*
 * Holds one video record, with its dates, ids, download status, optional order id and optional
 * purchased order, as an immutable value. The constructor rejects null for seven of the nine
 * fields, and equals and hashCode rely on that to skip null checks for those seven while handling
 * null for orderId and purchasedOrder.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_DtwVideo extends DtwVideo {

  private final String createdDate;

  private final String dtwId;

  private final String orderId;

  private final String videoId;

  private final String updatedDate;

  private final String downloadStatus;

  private final String userId;

  private final String deviceId;

  private final PurchasedOrder purchasedOrder;

  /**
   * Seven arguments are required; only orderId and purchasedOrder may be null.
   */
  public $$AutoValue_DtwVideo(
      String createdDate,
      String dtwId,
      String orderId,
      String videoId,
      String updatedDate,
      String downloadStatus,
      String userId,
      String deviceId,
      PurchasedOrder purchasedOrder) {
    // Checks run in parameter order, so the first null field is the one named in the thrown
    // message.
    if (createdDate == null) {
      throw new NullPointerException("Null createdDate");
    }
    this.createdDate = createdDate;
    if (dtwId == null) {
      throw new NullPointerException("Null dtwId");
    }
    this.dtwId = dtwId;
    // Stored without a check because a video may have no order id.
    this.orderId = orderId;
    if (videoId == null) {
      throw new NullPointerException("Null videoId");
    }
    this.videoId = videoId;
    if (updatedDate == null) {
      throw new NullPointerException("Null updatedDate");
    }
    this.updatedDate = updatedDate;
    if (downloadStatus == null) {
      throw new NullPointerException("Null downloadStatus");
    }
    this.downloadStatus = downloadStatus;
    if (userId == null) {
      throw new NullPointerException("Null userId");
    }
    this.userId = userId;
    if (deviceId == null) {
      throw new NullPointerException("Null deviceId");
    }
    this.deviceId = deviceId;
    // Stored without a check, like orderId.
    this.purchasedOrder = purchasedOrder;
  }

  /**
   * The annotation on each accessor gives the JSON key, which here matches the field name without
   * the get prefix.
   */
  @SerializedName("createdDate")
  @Override
  public String getCreatedDate() {
    return createdDate;
  }

  @SerializedName("dtwId")
  @Override
  public String getDtwId() {
    return dtwId;
  }

  @SerializedName("orderId")
  @Override
  public String getOrderId() {
    return orderId;
  }

  @SerializedName("videoId")
  @Override
  public String getVideoId() {
    return videoId;
  }

  @SerializedName("updatedDate")
  @Override
  public String getUpdatedDate() {
    return updatedDate;
  }

  @SerializedName("downloadStatus")
  @Override
  public String getDownloadStatus() {
    return downloadStatus;
  }

  @SerializedName("userId")
  @Override
  public String getUserId() {
    return userId;
  }

  @SerializedName("deviceId")
  @Override
  public String getDeviceId() {
    return deviceId;
  }

  @SerializedName("purchasedOrder")
  @Override
  public PurchasedOrder getPurchasedOrder() {
    return purchasedOrder;
  }

  @Override
  public String toString() {
    return "DtwVideo{"
        + "createdDate=" + createdDate + ", "
        + "dtwId=" + dtwId + ", "
        + "orderId=" + orderId + ", "
        + "videoId=" + videoId + ", "
        + "updatedDate=" + updatedDate + ", "
        + "downloadStatus=" + downloadStatus + ", "
        + "userId=" + userId + ", "
        + "deviceId=" + deviceId + ", "
        + "purchasedOrder=" + purchasedOrder
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DtwVideo) {
      DtwVideo that = (DtwVideo) o;
      // The required fields are compared with equals directly since this object never holds null
      // for them; a null from the other object's getter just makes that comparison false. The &&
      // chain stops at the first mismatch.
      return this.createdDate.equals(that.getCreatedDate())
           && this.dtwId.equals(that.getDtwId())
           && ((this.orderId == null) ? (that.getOrderId() == null) : this.orderId.equals(that.getOrderId()))
           && this.videoId.equals(that.getVideoId())
           && this.updatedDate.equals(that.getUpdatedDate())
           && this.downloadStatus.equals(that.getDownloadStatus())
           && this.userId.equals(that.getUserId())
           && this.deviceId.equals(that.getDeviceId())
           && ((this.purchasedOrder == null) ? (that.getPurchasedOrder() == null) : this.purchasedOrder.equals(that.getPurchasedOrder()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the nine fields in declaration order, multiplying by 1000003 before each XOR.
    int h$ = 1;
    h$ *= 1000003;
    // No null check is needed because the constructor rejected null.
    h$ ^= createdDate.hashCode();
    h$ *= 1000003;
    h$ ^= dtwId.hashCode();
    h$ *= 1000003;
    // orderId and purchasedOrder add 0 when null, matching how equals treats them.
    h$ ^= (orderId == null) ? 0 : orderId.hashCode();
    h$ *= 1000003;
    h$ ^= videoId.hashCode();
    h$ *= 1000003;
    h$ ^= updatedDate.hashCode();
    h$ *= 1000003;
    h$ ^= downloadStatus.hashCode();
    h$ *= 1000003;
    h$ ^= userId.hashCode();
    h$ *= 1000003;
    h$ ^= deviceId.hashCode();
    h$ *= 1000003;
    h$ ^= (purchasedOrder == null) ? 0 : purchasedOrder.hashCode();
    return h$;
  }

}
