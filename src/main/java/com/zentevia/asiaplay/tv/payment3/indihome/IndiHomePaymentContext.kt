/*
 * Holds the data of one IndiHome payment flow and steps it through the states of an
 * IndiHomePaymentTransitionTable. start must run first: it stores a weak handle on the activity
 * and sets the table's initial state. Each proceed call asks the table for the next state, then
 * switches to and executes the state that resolveNext returns. That state's forward callback calls
 * proceed again with Forward.
 */
package com.zentevia.asiaplay.tv.payment3.indihome

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zentevia.asiaplay.cloud.model3.GqlCalculatedPriceOutput
import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.cloud.model3.type.GqlPaymentMethodType
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.models.ProgramMediaModel
import com.zentevia.asiaplay.tv.payment3.PaymentConstants.PaymentPlanType
import com.zentevia.asiaplay.tv.payment3.PaymentConstants.SignInStatus
import com.zentevia.asiaplay.tv.payment3.PaymentContext
import com.zentevia.asiaplay.tv.payment3.TransitionCondition
import java.lang.ref.WeakReference

class IndiHomePaymentContext: PaymentContext<IndiHomePaymentContext, IndiHomePaymentTransitionTable>(IndiHomePaymentTransitionTable()) {
    /**
     * The order is the preference: direct charge wins over OTP when the selected method offers
     * both.
     */
    val supportedMethodTypes: Array<GqlPaymentMethodType> = arrayOf(GqlPaymentMethodType.INDIHOME_DIRECT_CHARGE, GqlPaymentMethodType.INDIHOME_OTP)
    var signInStatus :SignInStatus? = null

    var programMedia: ProgramMediaModel? = null
    var optionIds :MutableList<String>? = null
    var pricePlans :MutableList<GqlPricePlan>? = null
    var calculatedPrice: GqlCalculatedPriceOutput? =null
    var orderId :String? = null
    var activationCode :String? = null
    var selectedPricePlan :GqlPricePlan? = null
    var planType: PaymentPlanType? = null
    var selectedPaymentMethod : GqlPaymentMethod? = null
    var tokenId: String? = null
    /**
     * Held weakly so the flow does not keep the activity alive; get() may hand null to execute.
     */
    var activityRef: WeakReference<FragmentActivity>? = null

    /**
     * activityRef and the current state are not reset here.
     */
    override fun terminate() {
        signInStatus = null

        programMedia = null
        // Clearing first empties the list for any other holder of the same list object.
        optionIds?.clear()
        optionIds =null
        pricePlans = null
        calculatedPrice = null
        orderId = null
        activationCode = null
        selectedPricePlan = null
        planType = null
        selectedPaymentMethod = null
        tokenId = null
    }

    override fun start(activity: FragmentActivity?, input: Bundle, callback: (Bundle)-> Unit) {
        activityRef = WeakReference(activity)
        state = transitionTable.getInitialState()
        callback(input)
    }

    override fun proceed(conditions: Set<TransitionCondition>, input: Bundle, callback:(Bundle)-> Unit) {
        transitionTable.let {
            val toState = it.findNextState(state,conditions)
            // When resolveNext returns null, no switch happens here.
            val resolveFailedState = toState?.resolveNext(this@IndiHomePaymentContext, input, callback)
            if (resolveFailedState != null) {
                state.clearConditions()
                state = resolveFailedState
                // The new state gets its own copy of the conditions that led to it.
                state.conditions = conditions.toMutableSet()
                resolveFailedState.enter(this@IndiHomePaymentContext)
                // Forward re-enters proceed recursively with the same callback.
                resolveFailedState.execute(this@IndiHomePaymentContext, input, activityRef?.get(), { data ->
                    proceed(setOf(TransitionCondition.Forward), data, callback)
                }, callback)
            }
            // No transition matched, so the callback gets a bundle with only ERROR_TYPE set.
            if (toState == null) {
                val errorBundle = Bundle()
                errorBundle.putString("ERROR_TYPE", "IndiHome_stateNotValid")
                callback(errorBundle)
            }
        }
    }

    fun getSupportedMethodType(): GqlPaymentMethodType?{
        CPLog.debugValue(
            IndiHomePaymentContext::class.java.simpleName,
            "getMethodTypeSupportPriority() applyPaymentMethod methodTypes is ${selectedPaymentMethod?.methodTypes}"
        )

        // Example: methodTypes [INDIHOME_OTP, INDIHOME_DIRECT_CHARGE] yields
        // INDIHOME_DIRECT_CHARGE; no selected method or no overlap yields null.
        supportedMethodTypes.forEach { methodType ->
            if (selectedPaymentMethod?.methodTypes?.contains(methodType) == true){
                return methodType
            }
        }
        return null
    }

}
