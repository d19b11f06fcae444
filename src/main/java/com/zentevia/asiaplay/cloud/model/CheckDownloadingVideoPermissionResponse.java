/*
 * Plain holder of download permission fields for one video, with the related order nested as a
 * PurchasedOrder.
 */
package com.zentevia.asiaplay.cloud.model;

public class CheckDownloadingVideoPermissionResponse {
    public String videoId;
    public String status;
    public String downloadStatus;
    public String orderId;
    public String userId;
    public String deviceId;
    public String exploitation;
    public String unpublishedDate;
    public PurchasedOrder purchasedOrder;
}
