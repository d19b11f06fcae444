/*
 * Plain record of one billing entry as public strings, with ChannelType holding three string
 * constants to compare against channelType.
 */
package com.zentevia.asiaplay.cloud.model;

public class Billing {
    public static interface ChannelType {
        String Apple_IAP = "Apple_IAP";
        String Micro = "Micro";
        String Credit = "Credit";
    }

    public String billingId;
    public String billingDate;
    public String paymentMethod;
    public String billingType;
    public String amount;
    public String carrierType;
    public String carrierNumber;
    public String invoiceNumber;
    public String orderId;
    public String gatewayOrderId;
    public String paymentInfo;

    /**
     * Not typed to ChannelType, so any string can be stored here.
     */
    public String channelType;
}
