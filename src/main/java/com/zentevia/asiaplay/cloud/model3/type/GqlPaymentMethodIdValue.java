/*
 * Holds one public static final string, GOOGLE_IAP, whose value equals its name.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public class GqlPaymentMethodIdValue {
        public static final String GOOGLE_IAP = "GOOGLE_IAP";
    }
