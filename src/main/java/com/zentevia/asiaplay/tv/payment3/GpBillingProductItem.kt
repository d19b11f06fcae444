/*
 * Holds one purchase as the app tracks it. It joins the local stored-order fields, the server-side
 * order fields for user, order, price plan, payment method and program, and the billing library's
 * order id and token. The primary constructor takes every field as a plain value and leaves
 * billingPurchase null. The two secondary constructors read the purchase time, order id and token
 * from a Purchase and keep it in billingPurchase, which only they set. Sort orders items newest
 * purchase first, and toDebugString renders the fields for logs.
 */
package com.zentevia.asiaplay.tv.payment3

import com.android.billingclient.api.Purchase
import com.zentevia.asiaplay.commonlib.room.entity.UserStoredOrder

class GpBillingProductItem constructor(
    var storedId: Long?,
    var storedStatus: UserStoredOrder.Status,
    val storedPurchaseTime: Long?,
    val cpUserId: String,
    var cpOrderId: String?,
    var cpPricePlanKey: String?,
    var cpPricePlanPurchaseType: String?,
    var cpPaymentMethodId: String?,
    var cpProgramId: String?,
    val billingPurchaseOrderId: String, // google order Id
    val billingPurchaseToken: String
) {
    /**
     * An item built from stored values alone keeps this null, so Sort treats it as equal to any
     * other item.
     */
    var billingPurchase: Purchase? = null
        private set
    var productId: String? = null
    var displayName: String? = null

    constructor(storedId: Long?, storedStatus: UserStoredOrder.Status, cpUserId: String, cpOrderId: String?, cpPricePlanKey: String?,
                cpPricePlanPurchaseType: String?, cpPaymentMethodId: String?, cpProgramId: String?, billingPurchase: Purchase)
            : this(
        storedId = storedId,
        storedStatus = storedStatus,
        storedPurchaseTime = billingPurchase.purchaseTime,
        cpUserId = cpUserId,
        cpOrderId = cpOrderId,
        cpPricePlanKey = cpPricePlanKey,
        cpPricePlanPurchaseType = cpPricePlanPurchaseType,
        cpPaymentMethodId = cpPaymentMethodId,
        cpProgramId = cpProgramId,
        billingPurchaseOrderId = billingPurchase.orderId,
        billingPurchaseToken = billingPurchase.purchaseToken
        ) {
        this.billingPurchase = billingPurchase
    }

    /**
     * Used for a purchase with no known server order. cpOrderId and storedId start null, the price
     * plan key is the purchase's first sku or null when it has none, and the payment method is
     * fixed to GOOGLE_IAP.
     */
    constructor(storedStatus: UserStoredOrder.Status, cpUserId: String, billingPurchase: Purchase)
            : this(
        storedId = null,
        storedStatus = storedStatus,
        storedPurchaseTime = billingPurchase.purchaseTime,
        cpUserId = cpUserId,
        cpOrderId = null,
        cpPricePlanKey = billingPurchase.skus.getOrNull(0),
        cpPricePlanPurchaseType = null,
        cpPaymentMethodId = "GOOGLE_IAP",
        cpProgramId = null,
        billingPurchaseOrderId = billingPurchase.orderId,
        billingPurchaseToken = billingPurchase.purchaseToken
    ) {
        this.billingPurchase = billingPurchase
    }

    // Newest purchase first; items without a purchase compare as equal.
    class Sort : Comparator<GpBillingProductItem> {
        override fun compare(item1: GpBillingProductItem, item2: GpBillingProductItem): Int {
            var result = 0

            if (item1.billingPurchase != null && item2.billingPurchase != null) {
                // Example: purchase times 2000 and 1000 give -1, so the later purchase sorts
                // first.
                if (item1.billingPurchase!!.purchaseTime > item2.billingPurchase!!.purchaseTime) {
                    result = -1
                } else if (item1.billingPurchase!!.purchaseTime < item2.billingPurchase!!.purchaseTime) {
                    result = 1
                }
            }

            return result
        }
    }

    fun toDebugString(): String {
        return "GpBillingProductItem  \n" +
                "storedId: $storedId \n" +
                "storedStatus: ${storedStatus.name} \n" +
                "storedPurchaseTime: $storedPurchaseTime \n" +
                "cpUserId: $cpUserId \n" +
                "cpOrderId: $cpOrderId \n" +
                "cpPricePlanKey: $cpPricePlanKey \n" +
                "cpPricePlanPurchaseType: $cpPricePlanPurchaseType \n" +
                "cpPaymentMethodId: $cpPaymentMethodId \n" +
                "cpProgramId: $cpProgramId \n" +
                "billingPurchaseOrderId: $billingPurchaseOrderId \n"
    }
}
