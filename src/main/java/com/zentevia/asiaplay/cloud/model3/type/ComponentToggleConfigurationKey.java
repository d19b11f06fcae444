/*
 * Holds three lowercase snake-case string keys as interface constants, which are implicitly
 * public, static and final.
 */
package com.zentevia.asiaplay.cloud.model3.type;

public interface ComponentToggleConfigurationKey {
    String SUPPORT_RESTORE_PURCHASE = "support_restore_purchase";
    String NON_ZERO_PROMO_CODE_ENABLED = "non_zero_promo_code_enabled";
    String SAVED_CREDIT_CARD_DIRECT_PAY = "saved_credit_card_direct_pay";
}
