package com.zentevia.asiaplay.cloud.apiparam;

public class PromotionCodeParam {

    public String promotionCode;

    public PromotionCodeParam(String promotionCode) {
        this.promotionCode = promotionCode;
    }
}
