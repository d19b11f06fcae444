package com.zentevia.asiaplay.tv.payment3

import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.cloud.model3.GqlTokenizer

/**
 * tokenizer is var, so the preferred tokenizer can be swapped after the info is
 * built.
 */
class OneClickPayInfo constructor(
    val pricePlan: GqlPricePlan,
    val paymentMethod: GqlPaymentMethod,
    var tokenizer: GqlTokenizer) {
}
