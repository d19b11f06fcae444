/*
 * Lists eleven order status constants; no fields, methods or ordering rules are attached.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum  GqlOrderStatus {
    ACTIVE,
    FAILED,
    RENEW_FAILED,
    PENDING,
    RENEW_PENDING,
    EXPIRED,
    CANCELLED,
    PAYING,
    PAID,
    SUSPENDED,
    CREATED
}
