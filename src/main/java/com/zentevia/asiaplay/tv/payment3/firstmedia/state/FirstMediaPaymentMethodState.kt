/*
 * Drives the payment-method step of a payment flow, with all progress kept in a shared
 * FirstMediaPaymentContext. resolveNext checks three preconditions in turn: that price plans
 * exist, that a plan is chosen and that the user is signed in. Only when all three pass does it
 * return this state; otherwise it reports an error or requirement through the callback and returns
 * null. enter clears any earlier method and price; execute then records the sign-in status and
 * plan from the input Bundle, matches the requested method against the plan's payment groups and
 * asks the GraphQL payment service for a calculated price. The asynchronous reply decides whether
 * to advance through invokeNext, request a method confirmation or report an error.
 */
package com.zentevia.asiaplay.tv.payment3.firstmedia.state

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
import com.zentevia.asiaplay.cloud.model3.GqlBaseResponse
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
import com.zentevia.asiaplay.tv.payment3.firstmedia.FirstMediaPaymentContext
import com.zentevia.asiaplay.tv.payment3.firstmedia.FirstMediaPaymentTransitionTable
import com.google.gson.Gson
import com.google.gson.JsonObject

import retrofit2.Call

class FirstMediaPaymentMethodState : PaymentState<FirstMediaPaymentContext, FirstMediaPaymentTransitionTable>() {
    /**
     * Checks run in order and the first failing one wins; for example, with plans present but no
     * PRICE_PLAN in the input and none already selected, the callback gets the plan list plus the
     * PlanSelection requirement.
     */
    override fun resolveNext(context: FirstMediaPaymentContext, input: Bundle, callback: (Bundle) -> Unit): PaymentState<FirstMediaPaymentContext, FirstMediaPaymentTransitionTable>? {
        val pricePlans = context.pricePlans
        if (pricePlans.isNullOrEmpty()) {
            callback(Bundle().apply { putString("ERROR_TYPE", "FirstMedia_notFoundAvailablePricePlan") })
            return null
        } else if (null == input.getParcelable<GqlPricePlan>("PRICE_PLAN") && null == context.selectedPricePlan) {
            callback(Bundle().apply {
                putParcelableArrayList("PRICE_PLANS", ArrayList(pricePlans))
                putString("REQUIREMENT", PaymentRequirement.PlanSelection.requirement)
            })
            return null
        } else if (PaymentConstants.SignInStatus.SIGN_IN !== getSignInStatus(input.getString("SIGN_IN"))
            && PaymentConstants.SignInStatus.SIGN_IN !== context.signInStatus) {
            // Copying the input keeps all of the caller's keys and adds REQUIREMENT; the check
            // passes if either the input or the context holds SIGN_IN, and comparing enum
            // constants by identity works because each constant is a single instance.
            callback(Bundle(input).apply {
                putString("REQUIREMENT", PaymentRequirement.SignIn.requirement)
            })
            return null
        }
        return this
    }

    /**
     * Returns null both for a missing string and for one that names no SignInStatus constant,
     * because valueOf throws on an unknown name and the exception is caught here.
     */
    private fun getSignInStatus(status: String?): PaymentConstants.SignInStatus? {
        var signInStatus: PaymentConstants.SignInStatus? = null
        if (null != status) {
            try {
                signInStatus = PaymentConstants.SignInStatus.valueOf(status)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return signInStatus
    }

    /**
     * Sends the plan key, program, method and promotion code as the "input" GraphQL variable; the
     * responder gets the output with null errors on success, or null output with the API errors on
     * failure.
     */
    private fun calculatePrice(key: String?, programId: String?, promotionCode: String?, methodId: String?, responder: (output: GqlCalculatedPriceOutput?, errors: GqlBaseErrors?) -> Unit) {
        val input = CalculatedPriceInput.Builder()
            .withPlanKey(key)
            .withProgramId(programId)
            .withMethodId(methodId)
            .withPromotionCode(promotionCode)
            .build()
        val variables = JsonObject()
        variables.add("input", Gson().toJsonTree(input))
        val query = GqlCacheManager.getInstance().buildQueryWithFragments(CPApplication.getAppContext(), GqlEndPoint.PAYMENT, GqlFileNameConstant.calculatePriceFile)
        val param: GqlBodyParam = GqlBodyParam.Builder()
            .setQuery(query)
            .setVariables(variables)
            .build()
        val call: Call<GqlBaseResponse<GqlCalculatedPriceOutput>> = ServiceGenerator.createService(GqlPaymentApiService::class.java).calculatePrice(param)
        // enqueue is asynchronous, so the responder runs after this method has already returned.
        call.enqueue(object : GqlApiResponseCallback<GqlCalculatedPriceOutput>(param.query) {
            override fun onSuccess(priceOutput: GqlCalculatedPriceOutput?) {
                CPLog.debugValue(
                    FirstMediaPaymentMethodState::class.java.simpleName, "calculatePrice succeed, planKey: " + key
                        + ", programId: " + programId
                )
                responder(priceOutput, null)
            }

            override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
                CPLog.debugValue(
                    FirstMediaPaymentMethodState::class.java.simpleName, "calculatePrice failed, planKey: "
                        + key + ", programId: " + programId
                        + ", throwable: " + (throwable?.message) + ", statusCode: "
                        + (apiError?.code) + ", errorMessage: "
                        + (apiError?.message) + ", apiError errorCode :"
                        + (apiError?.error)
                )
                responder(null, apiError)
            }
        })
    }

    /**
     * Clearing both fields on entry keeps a method or price from an earlier pass through this
     * state from being reused.
     */
    override fun enter(context: FirstMediaPaymentContext) {
        context.selectedPaymentMethod = null
        context.calculatedPrice = null
    }

    override fun execute(context: FirstMediaPaymentContext, input: Bundle, activity: FragmentActivity?, invokeNext: (output: Bundle) -> Unit, callback: (output: Bundle) -> Unit) {
        // The context is overwritten only when the string parses, so an absent or invalid value
        // keeps the earlier status.
        getSignInStatus(input.getString("SIGN_IN"))?.let {
            context.signInStatus = it
        }
        val isPlanAutoPicked = input.getBoolean("PRICE_PLAN_IS_AUTO_PICKED")
        val inputPlan = input.getParcelable<GqlPricePlan>("PRICE_PLAN")
        // A plan in the input replaces the previously selected one; otherwise the context's
        // selection is used.
        if (null != inputPlan) {
            context.selectedPricePlan = inputPlan
        }
        val inputPaymentMethod = input.getParcelable<GqlPaymentMethod>("PAYMENT_METHOD")
        val pricePlan = context.selectedPricePlan
        val programId = context.programMedia?.programId
        val promotionCode = context.referenceCode
        var paymentMethod: GqlPaymentMethod? = null
        // Methods are matched by id, and when the input has no PAYMENT_METHOD, only a method whose
        // id is also null would match.
        if (null != pricePlan) {
            // The first matching method across all groups wins
            groups@ for (group in pricePlan.paymentGroups) {
                for (method in group.methods) {
                    if (TextUtils.equals(method.id, inputPaymentMethod?.id)) {
                        paymentMethod = method
                        break@groups
                    }
                }
            }
        }
        // This check comes after the matching loop, which already tolerates a null plan; the error
        // is written into the caller's own input Bundle.
        if (null == pricePlan) {
            callback(input.apply { putString("ERROR_TYPE", "FirstMedia_notFoundAvailablePricePlan") })
            return
        }
        // The methodId argument receives the method's code, not its id, and null when nothing
        // matched, so the price is then computed without a method.
        calculatePrice(pricePlan.id, programId, promotionCode, paymentMethod?.code) { output, errors ->
            if (null != output) {
                // A matched method is committed to the context together with the price, and the
                // flow advances with the payment method marked as auto-picked.
                if (null != paymentMethod) {
                    context.selectedPaymentMethod = paymentMethod
                    context.calculatedPrice = output
                    invokeNext(input.apply {
                        putParcelable("PRICE_PLAN", pricePlan)
                        putParcelable("PAYMENT_METHOD", paymentMethod)
                        putBoolean("PRICE_PLAN_IS_AUTO_PICKED", isPlanAutoPicked)
                        putBoolean("PAYMENT_METHOD_IS_AUTO_PICKED", true)
                    })
                } else {
                    // With no matched method, the one returned by findSingleMethod is only offered
                    // for confirmation and is not stored in the context, so a later pass must
                    // supply it as PAYMENT_METHOD.
                    val method = findSingleMethod(pricePlan)
                    if (null != method) {
                        CPLog.debugValue("OMPaymentMethodState", "method data id = " + method.id + "\ntitle = " + method.title)
                        val isPaymentMethodAutoPicked: Boolean = true
                        callback(input.apply {
                            putParcelable("PRICE_PLAN", pricePlan)
                            putParcelable("PAYMENT_METHOD", method)
                            putBoolean("PRICE_PLAN_IS_AUTO_PICKED", isPlanAutoPicked)
                            putBoolean("PAYMENT_METHOD_IS_AUTO_PICKED", isPaymentMethodAutoPicked)
                            putString("REQUIREMENT", PaymentRequirement.PaymentOnlyMethodConfirmation.requirement)
                        })
                    } else {
                        // A fresh Bundle is built here, so input keys such as SIGN_IN are not
                        // carried over; the caller receives the plan's payment groups and the
                        // calculated price.
                        callback(Bundle().apply {
                            putParcelable("PROGRAM_MODEL", context.programMedia)
                            putParcelable("PRICE_PLAN", pricePlan)
                            putBoolean("PRICE_PLAN_IS_AUTO_PICKED", isPlanAutoPicked)
                            putParcelableArrayList("PAYMENT_GROUP", ArrayList(pricePlan.paymentGroups))
                            putParcelable("CALCULATED_PRICE", output)
                            putString("REQUIREMENT", PaymentRequirement.PaymentMethodConfirmation.requirement)
                        })
                    }
                }
            } else {
                // This branch also runs when the request succeeds but returns a null output;
                // errors is then null, so ERROR_CODE is stored as null.
                callback(Bundle().apply {
                    putString("ERROR_TYPE", "FirstMedia_calculatePriceFailed")
                    putString("ERROR_CODE", if (null == errors) null else APIErrorUtils.parseErrors(errors).code)
                })
            }
        }
    }
}
