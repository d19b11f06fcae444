package com.zentevia.asiaplay.cloud.model;

/**
 * Reply to sending the TV payment SMS. The app reads no field of it.
 */
public class SendMeTVPaymentSMSMessageResult {
}
