/*
 * Carries a promo code description in local and English text.
 */
package com.zentevia.asiaplay.cloud.model;

public class PromoCodeValidationResult {
    public String descriptionLocal;

    public String descriptionEng;
}
