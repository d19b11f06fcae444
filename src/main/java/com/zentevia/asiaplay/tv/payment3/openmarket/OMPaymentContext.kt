/*
 * Holds the data of one open-market payment flow and drives it through the states of
 * OMPaymentTransitionTable. start must run first: it keeps the activity, sets the table's initial
 * state and hands the input back. Each proceed call looks up a target for the current state and
 * condition set, then enters and executes it with this context, so the public fields carry data
 * between steps.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.Purchase
import com.zentevia.asiaplay.cloud.model3.GqlCalculatedPriceOutput
import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.cloud.model3.type.GqlPaymentMethodType
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.models.ProgramMediaModel
import com.zentevia.asiaplay.tv.payment3.OneClickPayInfo
import com.zentevia.asiaplay.tv.payment3.PaymentConstants
import com.zentevia.asiaplay.tv.payment3.PaymentContext
import com.zentevia.asiaplay.tv.payment3.TransitionCondition
import java.lang.ref.WeakReference

class OMPaymentContext : PaymentContext<OMPaymentContext, OMPaymentTransitionTable>(
    OMPaymentTransitionTable()) {

    var signInStatus: PaymentConstants.SignInStatus? = null
    var programMedia: ProgramMediaModel? = null
    var skuList: MutableList<String>? = null
    var pricePlans: MutableList<GqlPricePlan>? = null
    var calculatedPrice: GqlCalculatedPriceOutput? = null
    var orderId: String? = null
    var purchase: Purchase? = null
    var transactionId: String? = null
    var selectedPricePlan: GqlPricePlan? = null
    var paymentPlanType: PaymentConstants.PaymentPlanType? = null
    var paymentMethod: GqlPaymentMethod? = null
    var bindingId: String? = null
    var couponCode: String? = null
    var oneClickPayInfo: OneClickPayInfo? = null
    /**
     * Read in start from the SUPPORT_USER_BINDING_PAYMENT_METHOD input flag, false when absent.
     */
    var supportUserBinding: Boolean = false
    var available: Boolean = true

    /**
     * Weak so the flow does not hold the activity alive; execute may receive null once it is
     * collected.
     */
    var activityRef: WeakReference<FragmentActivity>? = null
        private set

    /**
     * Clears the collected payment data and empties both lists before dropping them; state,
     * available and activityRef are left as they are.
     */
    override fun terminate() {
        this.signInStatus = null
        this.programMedia = null
        this.skuList?.clear()
        this.skuList = null
        this.pricePlans?.clear()
        this.pricePlans = null
        this.calculatedPrice = null
        this.orderId = null
        this.transactionId = null
        this.selectedPricePlan = null
        this.paymentPlanType = null
        this.paymentMethod = null
        this.bindingId = null
        this.oneClickPayInfo = null
        this.couponCode = null
        this.supportUserBinding = false
        this.purchase = null
    }

    override fun start(activity: FragmentActivity?, input: Bundle, callback: (output: Bundle) -> Unit) {
        this.activityRef = WeakReference(activity)

        this.state = transitionTable.getInitialState()
        this.supportUserBinding = input.getBoolean("SUPPORT_USER_BINDING_PAYMENT_METHOD", false)

        callback.invoke(input)
    }

    override fun proceed(conditions: Set<TransitionCondition>, input: Bundle, callback: (output: Bundle) -> Unit) {
        // Despite the name this is a state: the table returns the target for an exact match of
        // state and conditions, or null.
        val nextTransition = transitionTable.findNextState(this.state, conditions)
        if (nextTransition != null) {
            val targetState = nextTransition.resolveNext(this, input, callback)
            // When resolveNext gives null nothing changes, and callback is not invoked here.
            if (targetState != null) {
                // The old state's conditions are cleared before switching, and the new state keeps
                // its own copy of the set that led to it.
                this.state.clearConditions()

                this.state = targetState
                this.state.conditions = conditions.toMutableSet()
                this.state.enter(this)
                // The continuation calls proceed again with Forward, so a state can advance the
                // flow itself, such as from the plan state to the method state.
                this.state.execute(this, input, activityRef?.get(), { output -> proceed(setOf(TransitionCondition.Forward), output, callback) }, callback)
            }
        } else {
            // A pair with no row, such as Forward from the confirmation state, yields this error
            // bundle instead of a transition.
            val output = Bundle()
            output.putString("ERROR_TYPE", "stateNotValid")
            callback.invoke(output)
        }
    }

    private val supportedMethodTypes = arrayOf(GqlPaymentMethodType.GOOGLE_IAP, GqlPaymentMethodType.QR_CODE)

    // Returns the first supported method type, in priority order, offered by the selected payment method
    fun resolveMethodType(): GqlPaymentMethodType? {
        CPLog.debugValue(OMPaymentContext::class.java.simpleName,
            "getMethodTypeSupportPriority() applyPaymentMethod methodTypes is ${paymentMethod?.methodTypes}")
        var type: GqlPaymentMethodType? = null
        for (t in supportedMethodTypes) {
            // For example, methodTypes [QR_CODE, GOOGLE_IAP] returns GOOGLE_IAP because the array
            // is checked in order; a null paymentMethod or no match returns null.
            if (paymentMethod?.methodTypes?.contains(t) == true) {
                type = t
                break
            }
        }
        return type
    }
}
