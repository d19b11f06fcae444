/*
 * Maps server purchase types to billing SKU types and checks purchase state. resolveBillingType
 * returns INAPP only for CONSUMABLE or NON_RENEWABLE_SUBSCRIPTION; null or any other name falls to
 * SUBS. isInAppItem applies this to an item's purchase type, so a null item counts as a
 * subscription.
 */
package com.zentevia.asiaplay.tv.payment3

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.zentevia.asiaplay.cloud.model3.GqlPurchaseType

object GpBillingUtils {

    fun resolveBillingType(purchaseType: String?) : String {
        return when {
            purchaseType != null
                    && (purchaseType == GqlPurchaseType.CONSUMABLE.name
                    || purchaseType == GqlPurchaseType.NON_RENEWABLE_SUBSCRIPTION.name) -> BillingClient.SkuType.INAPP
            else -> BillingClient.SkuType.SUBS
        }
    }

    fun isPurchased(billingPurchase: Purchase?) : Boolean {
        val purchaseState = billingPurchase?.purchaseState
        return purchaseState != null && purchaseState == Purchase.PurchaseState.PURCHASED
    }

    fun isInAppItem(productItem: GpBillingProductItem?) : Boolean {
        return resolveBillingType(productItem?.cpPricePlanPurchaseType) == BillingClient.SkuType.INAPP
    }
}
