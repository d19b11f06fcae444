/*
 * Builds one-click payment choices from price plans and starts payment screens.
 * buildOneClickPayInfoList scans each plan's payment groups in order and keeps at most one entry
 * per plan. findSingleMethod returns a plan's method only when exactly one group holds exactly one
 * method. startPaymentFlow sends a logged-in user to the intro payment handler and otherwise opens
 * PaymentActivity with label and plan extras, while startPaymentFromBundle chooses media payment
 * when the bundle names a program id.
 */
package com.zentevia.asiaplay.tv.payment3

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.cloud.model3.GqlTokenizer
import com.zentevia.asiaplay.cloud.model3.type.GqlPaymentMethodType
import com.zentevia.asiaplay.cloud.model3.type.PricePlanLabel
import com.zentevia.asiaplay.tv.activity.PaymentActivity
import com.zentevia.asiaplay.tv.media.MediaPaymentHandler
import com.zentevia.asiaplay.tv.sso.SSOModule

// For each price plan, takes the first one-click method that has a tokenizer.
fun buildOneClickPayInfoList(pricePlanList: List<GqlPricePlan>?): List<OneClickPayInfo> {
    if (pricePlanList == null) return mutableListOf()
    val result: MutableList<OneClickPayInfo> = mutableListOf()
    for (pricePlan in pricePlanList) {
        var targetPricePlan: GqlPricePlan? = null
        var targetPaymentMethod: GqlPaymentMethod? = null
        var targetTokenizer: GqlTokenizer? = null
        for (paymentGroup in pricePlan.paymentGroups) {
            for (paymentMethod in paymentGroup.methods) {
                if (paymentMethod.methodTypes?.contains(GqlPaymentMethodType.ONE_CLICK)
                    == true) {
                    val oneClickTokenizers: List<GqlTokenizer>? =
                        paymentMethod.transactionInfo?.tokenizers
                    if (!oneClickTokenizers.isNullOrEmpty()) {
                        targetPricePlan = pricePlan
                        targetPaymentMethod = paymentMethod
                        targetTokenizer = oneClickTokenizers[0]
                        break
                    }
                }
            }
            // The break above leaves only the method loop; this check then leaves the group loop,
            // so the first matching method wins.
            if (targetPricePlan != null) break
        }
        // A plan with no one-click method, or with only empty tokenizer lists, adds nothing, so
        // the result can be shorter than the input.
        if (targetPricePlan != null && targetPaymentMethod != null && targetTokenizer != null) {
            result += OneClickPayInfo(targetPricePlan, targetPaymentMethod, targetTokenizer)
        }
    }
    return result
}

fun findSingleMethod(plan: GqlPricePlan): GqlPaymentMethod? {
    // Example: one group with two methods, or two groups, gives null.
    return if (plan.paymentGroups?.size == 1
        && plan.paymentGroups?.get(0)?.methods?.size == 1
    ) plan.paymentGroups?.get(0)?.methods?.get(0)
    else null
}

fun startPayment(activity: FragmentActivity?) {
    startPaymentFlow(activity, null, null, null)
}

fun startPaymentFlow(
    activity: FragmentActivity?,
    callback: MediaPaymentHandler.MediaPaymentCallback?,
    priceplanId: String?,
    data: Bundle?
) {
    activity ?: return

    if (SSOModule.isLoggedIn()) {
        MediaPaymentHandler.create().startIntroPayment(activity, callback, priceplanId, data)
    } else {
        Intent().let { intent ->
            intent.setClass(activity, PaymentActivity::class.java)
            intent.putStringArrayListExtra(
                "PRICE_PLAN_LABELS",
                arrayListOf(PricePlanLabel.INTRO.name).also {
                    // Only when billing was not initialized is GOOGLE_IAP_UNSUPPORTED added after
                    // INTRO.
                    if (PaymentCache.getInstance().billingInitialized == false) {
                        it.add(PricePlanLabel.GOOGLE_IAP_UNSUPPORTED.name)
                    }
                })
            intent.putExtra("PRICE_PLAN_ID", priceplanId)
            activity.startActivity(intent)
        }
    }
}

fun startPaymentFromBundle(
    activity: FragmentActivity?,
    data: Bundle?
) {
    activity?: return

    // A null bundle does nothing. With a PROGRAM_ID, media payment starts and skips viewing-right
    // verification; otherwise intro payment starts for the bundle's PRICE_PLAN_ID.
    data?.let {
        val programId = data.getString("PROGRAM_ID")
        if (programId != null) {
            MediaPaymentHandler.createWith(MediaPaymentHandler.ResponsibilityContext.create()
                .setSkipViewingRightVerification(true))
                .startMediaPayment(activity, programId, data)
        } else {
            MediaPaymentHandler.create().startIntroPayment(activity, null, data.getString("PRICE_PLAN_ID"), data)
        }
    }
}
