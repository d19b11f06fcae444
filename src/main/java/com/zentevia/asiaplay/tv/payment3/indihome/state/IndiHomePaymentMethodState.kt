/*
 * Chooses the payment method for the selected IndiHome price plan, has the server price it, and
 * decides whether the user must pick a method. resolveNext gates entry: with no plans it reports
 * an error, and with no selected plan it asks for plan selection and sends the plan list. It
 * proceeds only when the sign-in status from input or context is SIGN_IN; otherwise it sends a
 * sign-in requirement. execute records sign-in status and plan in the context, matches the input
 * method against the plan's payment groups, and calls calculatePrice. From the priced result it
 * either forwards a plan and method through invokeNext or asks the user via callback to confirm a
 * method.
 */
package com.zentevia.asiaplay.tv.payment3.indihome.state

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
import com.zentevia.asiaplay.tv.payment3.PaymentConstants.SignInStatus
import com.zentevia.asiaplay.tv.payment3.PaymentRequirement
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.findSingleMethod
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentContext
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentTransitionTable
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.ArrayList

class IndiHomePaymentMethodState : PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable>() {
	override fun resolveNext(
		context: IndiHomePaymentContext,
		input: Bundle,
		callback: (Bundle) -> Unit
    ): PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable>? {

		// Unavailable plan
		val pricePlans = context.pricePlans
        if (pricePlans.isNullOrEmpty()) {
            Bundle().apply {
                putString("ERROR_TYPE", "IndiHome_notFoundAvailablePricePlan")
                callback(this)
            }
            return null
        }

		// A PRICE_PLAN in input takes precedence, and context.selectedPricePlan is used only when
		// input has none.
		val selectedPlan = input.getParcelable<GqlPricePlan>("PRICE_PLAN") ?:
			context.selectedPricePlan
		if (selectedPlan == null) {
			Bundle().apply {
				// The list is copied into a new ArrayList because putParcelableArrayList takes an
				// ArrayList.
				putParcelableArrayList("PRICE_PLANS", ArrayList(pricePlans))
				putString("REQUIREMENT", PaymentRequirement.PlanSelection.requirement)
				callback(this)
			}
			return null
		}

		// Need sign in
        val signInStatus =  input.getString("SIGN_IN")?.let {
            try {
                SignInStatus.valueOf(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }}

        // Either source being SIGN_IN is enough; for example, input "SIGN_IN" with a context that
        // is not signed in still proceeds.
        if ((signInStatus == SignInStatus.SIGN_IN) || (context.signInStatus == SignInStatus.SIGN_IN)) {
            // State can transfer
            return this
        }

        // Bundle(input) copies the caller's entries, so the sign-in requirement carries the plan
        // and any other values without changing input itself.
        Bundle(input).apply {
            putString("REQUIREMENT", PaymentRequirement.SignIn.requirement)
            callback(this)
        }
        return null

	}

    /**
     * Posts a calculate-price GraphQL query, built from the cached query file, with the four
     * arguments as the input variable. The responder receives (output, null) on success and (null,
     * error) on failure; null arguments go to the builder as given.
     */
    fun calculatePrice(planKey: String?,
                               programId: String?,
                               promotionCode: String?,
                               methodId: String?,
                               responder: (GqlCalculatedPriceOutput?, GqlBaseErrors?) -> Unit) {

        val inputObj = CalculatedPriceInput.Builder()
            .withPlanKey(planKey)
            .withProgramId(programId)
            .withMethodId(methodId)
            .withPromotionCode(promotionCode)
            .build()


        val variables = JsonObject()
        // The built input object is serialised with Gson under the "input" variable key.
        variables.add("input", Gson().toJsonTree(inputObj))

        val query = GqlCacheManager.getInstance().buildQueryWithFragments(
            CPApplication.getAppContext(),
            GqlEndPoint.PAYMENT,
            GqlFileNameConstant.calculatePriceFile)

        val body = GqlBodyParam.Builder()
            .setQuery(query)
            .setVariables(variables)
            .build()

        val service = ServiceGenerator.createService(GqlPaymentApiService::class.java)
        val api = service.calculatePrice(body)

        api.enqueue(object : GqlApiResponseCallback<GqlCalculatedPriceOutput>(body.query) {
            override fun onError(throwable: Throwable?, error: GqlBaseErrors?) {
                CPLog.debugValue(
                    "IndiHomePaymentMethodState",
                    "calculatePrice failed, planKey: ${planKey}" +
                            ", programId: ${programId}" +
                            ", throwable: ${throwable?.message}" +
                            ", statusCode: ${error?.code}" +
                            ", errorMessage: ${error?.message}" +
                            ", apiError errorCode :${error?.error}")
                // If error is null here, the responder gets two nulls, and execute then reports a
                // failure with a null ERROR_CODE.
                responder(null, error)
            }

            override fun onSuccess(priceOutput: GqlCalculatedPriceOutput?) {
                CPLog.debugValue(
                    "IndiHomePaymentMethodState",
                    "calculatePrice succeed, planKey: ${planKey}" +
                            ", programId: ${programId}")
                responder(priceOutput, null)
            }

        })
    }

    override fun execute(
        context: IndiHomePaymentContext,
        input: Bundle,
        activity: FragmentActivity?,
        invokeNext: (Bundle) -> Unit,
        callback: (Bundle) -> Unit
    ) {

        // This uses the same parsing as resolveNext; an invalid string is logged and leaves
        // context.signInStatus unchanged.
        val signInJson = input.getString("SIGN_IN")
        if (signInJson != null) {
            try {
                context.signInStatus =  SignInStatus.valueOf(signInJson)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        val packageIsAutoPicked = input.getBoolean("PRICE_PLAN_IS_AUTO_PICKED")
        val selectedPlan = input.getParcelable<GqlPricePlan>("PRICE_PLAN")
        // A plan in input replaces the context's plan; otherwise the plan chosen on an earlier
        // pass is kept.
        if (selectedPlan != null) {
            context.selectedPricePlan = selectedPlan
        }

        val selectedMethod = input.getParcelable<GqlPaymentMethod>("PAYMENT_METHOD")
        val plan = context.selectedPricePlan
        val programId = context.programMedia?.programId
        val callbackUrl = context.tokenId

        // Finds the first method across the plan's payment groups whose id equals the input
        // method's id, and leaves both loops through the breaking label. An input method that is
        // not in the plan is dropped. With no PAYMENT_METHOD in input, TextUtils.equals compares
        // against null, so only a method whose id is null would match.
        val method = plan?.let { selectedPlan ->
            var matchMethod: GqlPaymentMethod? = null
            run breaking@ {
                selectedPlan.paymentGroups.forEach {
                    it.methods.forEach { method ->
                        if (TextUtils.equals(method.id, selectedMethod?.id)) {
                            matchMethod = method
                            return@breaking
                        }
                    }
                }
            }
            matchMethod
        }

        // Must have plan inputted

        if (plan == null) {
            // Unlike the other errors, this one is written into input and input is passed to
            // callback, so the caller's keys travel with the error and calculatePrice is never
            // called.
            input.apply {
                putString("ERROR_TYPE", "IndiHome_notFoundAvailablePricePlan")
                callback(this)
            }
            return
        }

        // The method's code, not its id, is sent, and it is null when nothing matched, so the
        // price is then calculated without a method. The token id goes in as promotionCode, as it
        // does when the order is created.
        calculatePrice(planKey = plan.id, programId = programId, promotionCode = callbackUrl, methodId = method?.code) { calculatedPrice, error ->
            // On calculation failed
            if (calculatedPrice == null) {
                Bundle().apply {
                    putString("ERROR_TYPE", "IndiHome_calculatePriceFailed")
                    putString("ERROR_CODE", error?.let { APIErrorUtils.parse(it).code })
                    callback(this)
                }
                return@calculatePrice
            }


            // The context is updated only on this matched branch. In the single-method branch,
            // selectedPaymentMethod and calculatedPrice stay as enter left them, and order
            // creation takes the method from input's PAYMENT_METHOD instead.
            if (method != null) {

                // 1. Update context
                context.selectedPaymentMethod = method
                context.calculatedPrice = calculatedPrice

                // 2. Transfer to next state (order creation)
                input.putParcelable("PRICE_PLAN", plan)
                input.putParcelable("PAYMENT_METHOD", method)
                input.putBoolean("PRICE_PLAN_IS_AUTO_PICKED", packageIsAutoPicked)
                // This is set to true even though the method here matched one supplied in input.
                input.putBoolean("PAYMENT_METHOD_IS_AUTO_PICKED", true)
                invokeNext(input)
                return@calculatePrice

            } else {

                // A non-null result is forwarded exactly like a matched method, except that the
                // context is left unchanged.
                val singlePaymentMethod = findSingleMethod(plan)

                if (singlePaymentMethod != null) {

                    CPLog.debugValue(
                        "IndiHomePaymentMethodState",
                        "method data id = ${singlePaymentMethod.id}\ntitle = ${singlePaymentMethod.title}"
                    )

                    // Transfer to next state
                    input.putParcelable("PRICE_PLAN", plan)
                    input.putParcelable("PAYMENT_METHOD", singlePaymentMethod)
                    input.putBoolean("PRICE_PLAN_IS_AUTO_PICKED", packageIsAutoPicked)
                    input.putBoolean("PAYMENT_METHOD_IS_AUTO_PICKED", true)

                    invokeNext(input)


                } else {

                     // Request to let end user select payment method
                     Bundle().apply {
                         // When no method can be chosen automatically, the program, plan, all of
                         // the plan's payment groups and the calculated price are sent for the
                         // user to confirm a method, and invokeNext is not called.
                         putParcelable("PROGRAM_MODEL", context.programMedia)
                         putParcelable("PRICE_PLAN", plan)
                         putBoolean("PRICE_PLAN_IS_AUTO_PICKED", packageIsAutoPicked)
                         putParcelableArrayList("PAYMENT_GROUP", ArrayList(plan.paymentGroups))
                         putParcelable("CALCULATED_PRICE", calculatedPrice)
                         putString("REQUIREMENT", PaymentRequirement.PaymentMethodConfirmation.requirement)
                         callback(this)
                     }
                }
            }
        }

    }

    override fun enter(context: IndiHomePaymentContext) {
        // Clearing these on entry keeps a method or price from an earlier visit from being reused;
        // execute sets them again only when the input method matches.
        context.selectedPaymentMethod = null
        context.calculatedPrice = null
    }
}
