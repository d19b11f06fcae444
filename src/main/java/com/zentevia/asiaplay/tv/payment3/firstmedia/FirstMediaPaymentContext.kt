/*
 * Holds the state of one FirstMedia payment flow and drives it through a transition table. start
 * records the activity and resets to the table's initial state. Each proceed call asks the table
 * for the next state given a set of conditions, then enters and executes that state, and chains a
 * Forward proceed when the state continues. terminate wipes the collected purchase data, and
 * getSupportedMethodType picks the method type to use from the selected payment method.
 */
package com.zentevia.asiaplay.tv.payment3.firstmedia

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.zentevia.asiaplay.cloud.model3.GqlCalculatedPriceOutput
import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.cloud.model3.type.GqlPaymentMethodType
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.models.ProgramMediaModel
import com.zentevia.asiaplay.tv.payment3.PaymentConstants
import com.zentevia.asiaplay.tv.payment3.PaymentContext
import com.zentevia.asiaplay.tv.payment3.TransitionCondition

import java.lang.ref.WeakReference

class FirstMediaPaymentContext : PaymentContext<FirstMediaPaymentContext, FirstMediaPaymentTransitionTable>(FirstMediaPaymentTransitionTable()) {

    var signInStatus: PaymentConstants.SignInStatus? = null
    var accountStatus: String? = null
    var programMedia: ProgramMediaModel? = null
    var productIds: MutableList<String>? = null
    var pricePlans: MutableList<GqlPricePlan>? = null
    var calculatedPrice: GqlCalculatedPriceOutput? = null
    var paymentTitle: String? = null
    var orderId: String? = null
    var selectedPricePlan: GqlPricePlan? = null
    var planType: PaymentConstants.PaymentPlanType? = null
    var selectedPaymentMethod: GqlPaymentMethod? = null
    var referenceCode: String? = null
        private set

    /**
     * Held weakly so the flow does not keep the activity alive; states receive null once the
     * activity is collected, or before start has run.
     */
    var activityRef: WeakReference<FragmentActivity?>? = null
        private set

    /**
     * accountStatus and activityRef are not reset here. productIds is emptied before being
     * dropped, which also empties the list for anything else that holds it.
     */
    override fun terminate() {
        signInStatus = null
        programMedia = null
        productIds?.clear()
        productIds = null
        pricePlans = null
        calculatedPrice = null
        paymentTitle = null
        orderId = null
        selectedPricePlan = null
        selectedPaymentMethod = null
        planType = null
        referenceCode = null
    }

    override fun start(activity: FragmentActivity?, input: Bundle, callback: (Bundle) -> Unit) {
        this.activityRef = WeakReference(activity)
        state = transitionTable.getInitialState()
        // No state is executed on start; the input is handed straight back.
        callback.invoke(input)
    }

    override fun proceed(conditions: Set<TransitionCondition>, input: Bundle, callback: (Bundle) -> Unit) {
        val transition = transitionTable.findNextState(state, conditions)
        // When resolveNext yields null, nothing changes and the callback is not invoked. Otherwise
        // the old state's conditions are cleared, the new state gets its own copy of the
        // conditions, and enter runs before execute. Execute's continuation re-enters proceed with
        // Forward, so states chain until one of them answers through the callback.
        transition?.resolveNext(this, input, callback)?.let {
            state.clearConditions()
            state = it
            state.conditions = conditions.toMutableSet()
            state.enter(this)
            state.execute(this, input, activityRef?.get(), {
                proceed(setOf(TransitionCondition.Forward), it, callback)
            }, callback)
        }
        if (transition == null) {
            val result = Bundle()
            result.putString("ERROR_TYPE", "FirstMedia_stateNotValid")
            callback.invoke(result)
        }
    }

    // Supported method types, checked in order.
    private val supportedMethodTypes: Array<GqlPaymentMethodType> = arrayOf(
        GqlPaymentMethodType.FIRSTMEDIA_GT)

    /**
     * Returns the first listed type found in the selected method's types. With one entry, the
     * result is FIRSTMEDIA_GT or null, and it is null when no method is selected.
     */
    fun getSupportedMethodType(): GqlPaymentMethodType? {
        CPLog.debugValue(FirstMediaPaymentContext::class.java.simpleName, "getMethodTypeSupportPriority() applyPaymentMethod methodTypes is " + selectedPaymentMethod?.methodTypes)
        for (methodType in supportedMethodTypes) {
            val hasMethodType = selectedPaymentMethod != null && selectedPaymentMethod?.methodTypes?.contains(methodType) == true
            if (hasMethodType) {
                return methodType
            }
        }
        return null
    }
}
