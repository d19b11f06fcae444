/*
 * Drives the open-market payment flow from price-plan choice to a priced payment method.
 * resolveNext checks three things in order: that price plans exist, that a plan is chosen (or
 * one-click binding info is present), and that the user is signed in. It returns this state only
 * when all three hold. Otherwise it reports an error or a requirement through the callback and
 * returns null. enter clears the payment method and price on the context. execute then takes
 * either the one-click path or the regular path; both call calculatePrice, which posts an
 * asynchronous GraphQL request. When the price comes back, execute either hands the enriched
 * bundle forward through invokeNext or returns a requirement or error to the caller through
 * callback.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.zentevia.asiaplay.cloud.ServiceGenerator
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam
import com.zentevia.asiaplay.cloud.apiservice3.GqlPaymentApiService
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant
import com.zentevia.asiaplay.cloud.model3.CalculatedPriceInput
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlCalculatedPriceOutput
import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.payment3.PaymentConstants
import com.zentevia.asiaplay.tv.payment3.PaymentRequirement
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.findSingleMethod
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentTransitionTable
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Keeps no fields of its own; all selection, sign-in and price state lives on the OMPaymentContext
 * passed into each method.
 */
class OMPaymentMethodState :
    PaymentState<OMPaymentContext, OMPaymentTransitionTable>() {

        /**
         * Returns null whenever the flow cannot continue here, after telling the caller why
         * through callback. Returning this means execute may run next.
         */
        override fun resolveNext(
            context: OMPaymentContext,
            input: Bundle,
            callback: (Bundle) -> Unit
        ): PaymentState<OMPaymentContext, OMPaymentTransitionTable>? {

            val availablePlans = context.pricePlans
            // A null plan list and an empty plan list are treated the same way and both produce
            // the notFoundAvailablePricePlan error.
            if (availablePlans.isNullOrEmpty()) {
                callback(Bundle().apply {
                    putString("ERROR_TYPE", "notFoundAvailablePricePlan")
                })
                return null
            }

            // A price plan must be selected unless one is given, already chosen, or bound for one-click pay
            val hasNoCardsBoundState =context.oneClickPayInfo == null
            val pricePlanFromInput = input.getParcelable<GqlPricePlan>("PRICE_PLAN")
            val selectedPricePlan = context.selectedPricePlan
            // Example: no PRICE_PLAN in the input, no selectedPricePlan, and no oneClickPayInfo
            // gives true, so the caller is asked to pick a plan. If any one of the three is
            // present, the flow skips plan selection.
            val shouldSelectPlan = pricePlanFromInput == null && selectedPricePlan == null && hasNoCardsBoundState


            if (shouldSelectPlan) {
                callback(Bundle().apply {
                    // Copies the list into an ArrayList because the Bundle array setter takes an
                    // ArrayList.
                    putParcelableArrayList("PRICE_PLANS", ArrayList(availablePlans))
                    putString("REQUIREMENT", PaymentRequirement.PlanSelection.requirement)
                })
                return null
            }

            // The user must be signed in, either per the input or the context
            val signInStatusString = input.getString("SIGN_IN")
            // A string that does not name a SignInStatus constant makes valueOf throw. The
            // exception is printed and the input status becomes null, so only the context status
            // can satisfy the check below.
            val inputSignInStatus: PaymentConstants.SignInStatus? =
                signInStatusString?.let {
                    try {
                        PaymentConstants.SignInStatus.valueOf(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }

            // Either source is enough. For example, input "SIGN_IN" with a context status that is
            // not signed in still passes.
            if (inputSignInStatus != PaymentConstants.SignInStatus.SIGN_IN &&
                context.signInStatus != PaymentConstants.SignInStatus.SIGN_IN
            ) {
                // Bundle(input) copies the caller's keys, so the sign-in requirement travels
                // together with whatever the input already held.
                callback(Bundle(input).apply {
                    putString("REQUIREMENT", PaymentRequirement.SignIn.requirement)
                })
                return null
            }

            return this
        }

        /**
         * Builds a CalculatedPriceInput, wraps it as the "input" GraphQL variable, and loads the
         * query text for the payment endpoint. It then sends the request asynchronously. responder
         * gets (output, null) from onSuccess or (null, errors) from onError.
         */
        fun calculatePrice(
            planKey: String,
            programId: String?,
            promotionCode: String?,
            methodId: String?,
            responder: (GqlCalculatedPriceOutput?, GqlBaseErrors?) -> Unit,
        ) {
            val input = CalculatedPriceInput.Builder()
                .withPlanKey(planKey)
                .withProgramId(programId)
                .withMethodId(methodId)
                .withPromotionCode(promotionCode)
                .build()

            val variables = JsonObject().apply {
                // Gson serializes the built input object; its JSON field names come from that
                // class.
                val inputTree = Gson().toJsonTree(input)
                add("input", inputTree)
            }

            val gqlQuery = GqlCacheManager.getInstance().buildQueryWithFragments(
                CPApplication.getAppContext(),
                GqlEndPoint.PAYMENT,
                GqlFileNameConstant.calculatePriceFile
            )
            val bodyParam = GqlBodyParam.Builder()
                .setQuery(gqlQuery)
                .setVariables(variables)
                .build()
            val apiService =
                ServiceGenerator.createService(GqlPaymentApiService::class.java)
            // enqueue returns at once. responder runs later, after calculatePrice has already
            // returned to execute.
            apiService.calculatePrice(bodyParam)
                .enqueue(object : GqlApiResponseCallback<GqlCalculatedPriceOutput?>(bodyParam.query) {
                    override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
                        CPLog.debugValue(
                            "OMPaymentMethodState",
                            "calculatePrice failed, planKey: $planKey, programId: $programId, " +
                                    "throwable: ${throwable?.message}, statusCode: ${apiError?.code}, " +
                                    "errorMessage: ${apiError?.message}, apiError errorCode :${apiError?.error}"
                        )
                        // apiError may be null here when the failure is carried only by throwable.
                        // Callers then receive two nulls.
                        responder(null, apiError)
                    }

                    override fun onSuccess(priceOutput: GqlCalculatedPriceOutput?) {
                        CPLog.debugValue(
                            "OMPaymentMethodState",
                            "calculatePrice succeed, planKey: $planKey, programId: $programId"
                        )
                        responder(priceOutput, null)
                    }
                }
                )
        }

        /**
         * Clearing these prevents a method or price from an earlier pass through this state from
         * being reused if the new calculation fails or needs user selection.
         */
        override fun enter(context: OMPaymentContext) {
            context.paymentMethod = null
            context.calculatedPrice = null
        }

        override fun execute(
            context: OMPaymentContext,
            input: Bundle,
            activity: FragmentActivity?,
            invokeNext: (Bundle) -> Unit,
            callback: (Bundle) -> Unit
        ) {

            // Store the sign-in status passed in the input
            val signInStatusString = input.getString("SIGN_IN")
            // A missing or invalid SIGN_IN value leaves the context's existing sign-in status
            // untouched.
            signInStatusString?.let {
                try {
                    context.signInStatus = PaymentConstants.SignInStatus.valueOf(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val oneClickPayInfo = context.oneClickPayInfo
            // A bound card fixes both the plan and the method, so no matching against the input is
            // needed on this path.
            if (oneClickPayInfo != null) {
                // One-click payment flow
                val pricePlan = oneClickPayInfo.pricePlan
                val programId = context.programMedia?.programId
                val bindingId = context.bindingId

                calculatePrice(
                    pricePlan.id,
                    programId,
                    bindingId,
                    oneClickPayInfo.paymentMethod.id
                ) { calculatedPrice, errors ->
                    if (calculatedPrice != null) {
                        // The context is written only after a price arrives. On failure,
                        // paymentMethod and calculatedPrice stay null from enter.
                        context.selectedPricePlan = pricePlan
                        context.paymentMethod = oneClickPayInfo.paymentMethod
                        context.calculatedPrice = calculatedPrice

                        context.programMedia?.let {
                            input.putParcelable("PROGRAM_MODEL", it)
                        }
                        input.putParcelable("PRICE_PLAN", pricePlan)
                        input.putParcelable("CALCULATED_PRICE", calculatedPrice)
                        input.putParcelable("ONE_CLICK_BINDING_PAYMENT_METHOD", oneClickPayInfo.paymentMethod)
                        input.putParcelable("ONE_CLICK_BINDING_TOKENIZER", oneClickPayInfo.tokenizer)
                        input.putString(
                            "REQUIREMENT",
                            PaymentRequirement.CardBindingPurchaseConfirmation.requirement
                        )
                        // The original input bundle is mutated and returned, so the caller's keys
                        // remain alongside the confirmation data.
                        callback(input)
                    } else {
                        input.putString("ERROR_TYPE", "calculatePriceFailed")
                        // ERROR_CODE is stored as null when no GqlBaseErrors came back.
                        input.putString(
                            "ERROR_CODE",
                            errors?.let { APIErrorUtils.parseGqlError(it).errorCode }
                        )
                        callback(input)
                    }
                }

            } else {
                // Regular payment flow
                val isPricePlanAutoPicked = input.getBoolean("PRICE_PLAN_IS_AUTO_PICKED", false)
                val pricePlanFromInput = input.getParcelable<GqlPricePlan>("PRICE_PLAN")
                // A plan in the input replaces any plan already selected on the context.
                pricePlanFromInput?.let {
                    context.selectedPricePlan = it
                }

                val paymentMethodFromInput = input.getParcelable<GqlPaymentMethod>("PAYMENT_METHOD")
                val pricePlan = context.selectedPricePlan
                val programId = context.programMedia?.programId
                val bindingId = context.bindingId

                // Find the method in the plan that matches the payment method from the input.
                val paymentMethodCode =
                    run {
                        var matched: GqlPaymentMethod? = null
                        if (pricePlan != null) {
                            pricePlan.paymentGroups.forEach { group ->
                                group.methods.forEach { m ->
                                    if (TextUtils.equals(m.id, paymentMethodFromInput?.id)) {
                                        matched = m
                                        return@run matched
                                    }
                                }
                            }
                        }
                        null
                    }

                // This check comes after matching because the matching block tolerates a null
                // plan. The price call below requires a non-null plan id.
                if (pricePlan == null) {
                    input.putString("ERROR_TYPE", "notFoundAvailablePricePlan")
                    callback(input)
                    return
                }
                // The method argument is the matched method's code, not its id. It is null when
                // nothing matched, so the price is then calculated without a method.
                calculatePrice(
                    pricePlan.id,
                    programId,
                    bindingId,
                    paymentMethodCode?.code
                ) { calculatedPrice, errors ->
                    if (calculatedPrice != null) {
                        // Three outcomes on success: the input method matched, the plan has a
                        // single method, or the user must choose a method.
                        if (paymentMethodCode != null) {
                            // Only this branch stores the method and price on the context; the
                            // single-method branch forwards them only in the bundle.
                            context.paymentMethod = paymentMethodCode
                            context.calculatedPrice = calculatedPrice

                            input.putParcelable("PRICE_PLAN", pricePlan)
                            input.putParcelable("PAYMENT_METHOD", paymentMethodCode)
                            // Preserve caller's auto-pick flag and mark the payment method as auto-picked.
                            input.putBoolean("PRICE_PLAN_IS_AUTO_PICKED", isPricePlanAutoPicked)
                            input.putBoolean("PAYMENT_METHOD_IS_AUTO_PICKED", true)
                            invokeNext(input)
                        } else {
                            // The price was calculated without a method, and CALCULATED_PRICE is
                            // not added to the bundle before invokeNext.
                            val singleMethod = findSingleMethod(pricePlan)
                            if (singleMethod != null) {
                                CPLog.debugValue("OMPaymentMethodState",
                                    "method data id = ${singleMethod.id}\ntitle = ${singleMethod.title}")
                                input.putParcelable("PRICE_PLAN", pricePlan)
                                input.putParcelable("PAYMENT_METHOD", singleMethod)

                                // Preserve caller's auto-pick flag and mark the single available method as auto-picked.
                                input.putBoolean("PRICE_PLAN_IS_AUTO_PICKED", isPricePlanAutoPicked)
                                input.putBoolean("PAYMENT_METHOD_IS_AUTO_PICKED", true)
                                invokeNext(input)
                            } else {
                                // Payment method selection required
                                val ctx = callback
                                // A fresh Bundle is sent, so only the keys listed here reach the
                                // caller, not the original input.
                                ctx.invoke(Bundle().apply {
                                    putParcelable("PROGRAM_MODEL", context.programMedia)
                                    putParcelable("PRICE_PLAN", pricePlan)
                                    putBoolean("PRICE_PLAN_IS_AUTO_PICKED", isPricePlanAutoPicked)
                                    putParcelableArrayList("PAYMENT_GROUP", ArrayList(pricePlan.paymentGroups))
                                    putParcelable("CALCULATED_PRICE", calculatedPrice)
                                    putString("REQUIREMENT", PaymentRequirement.PaymentMethodConfirmation.requirement)
                                })
                            }
                        }
                    } else {
                        val ctx = callback
                        // Unlike the one-click failure, which reuses input, this error bundle is
                        // new and carries only the two error keys.
                        ctx.invoke(Bundle().apply {
                            putString("ERROR_TYPE", "calculatePriceFailed")
                            putString("ERROR_CODE", errors?.let { APIErrorUtils.parseGqlError(it).errorCode })
                        })
                    }
                }
            }
        }
}
