/*
 * Plain data holder for play status fields of a video on a device, with its purchased order.
 */
package com.zentevia.asiaplay.cloud.model;

public class RefreshDTWVideoPlayResponse {
    public String status;
    public String userId;
    public String downloadStatus;
    public String exploitation;
    public String videoId;
    public String deviceId;
    public String orderId;
    public String unpublishedDate;

    public PurchasedOrder purchasedOrder;
}
