/*
 * Drives the price-plan step of the open-market payment flow by choosing a plan and storing it in
 * the shared OMPaymentContext. The plan comes either automatically, from the plan list returned by
 * the payment GraphQL service, or from a designated plan id. enter clears the plan fields. execute
 * copies the program, labels and sign-in status from the input Bundle into the context and then
 * runs one of two asynchronous queries. The result either goes to invokeNext with the plan added
 * to the input, or back through callback as a plan-selection requirement or an error. When user
 * binding is supported, a one-click pay option found among the plans preselects its plan.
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
import com.zentevia.asiaplay.cloud.model3.GetPricePlansInput
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.cloud.model3.type.PricePlanLabel
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.models.ProgramMediaModel
import com.zentevia.asiaplay.tv.payment3.PaymentConstants
import com.zentevia.asiaplay.tv.payment3.PaymentRequirement
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.TransitionCondition
import com.zentevia.asiaplay.tv.payment3.buildOneClickPayInfoList
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentTransitionTable
import com.zentevia.asiaplay.tv.utils.CollectionUtils
import com.google.gson.Gson
import com.google.gson.JsonObject

class OMPaymentPlanState : PaymentState<OMPaymentContext, OMPaymentTransitionTable>() {
    /**
     * Clears every plan-related field so values from an earlier pass cannot reach execute; clear()
     * empties the old list object before the reference is dropped, so anyone still holding that
     * list sees it emptied.
     */
    override fun enter(context: OMPaymentContext) {
        context.pricePlans?.clear()
        context.pricePlans = null
        context.selectedPricePlan = null
        context.oneClickPayInfo = null
    }

    override fun resolveNext(
        context: OMPaymentContext,
        input: Bundle,
        callback: (Bundle) -> Unit
    ): PaymentState<OMPaymentContext, OMPaymentTransitionTable>? {
        // Returns this state itself; the callback is not used.
        return this
    }

    override fun execute(
        context: OMPaymentContext,
        input: Bundle,
        activity: FragmentActivity?,
        invokeNext: (Bundle) -> Unit,
        callback: (Bundle) -> Unit
    ) {
        // Going backward onto a plan that was auto-picked runs no query: it becomes a Cancellation
        // transition carrying redirect type "planBackward", and execute stops here.
        if (input.getBoolean("PRICE_PLAN_IS_AUTO_PICKED") && context.state.conditions?.contains(TransitionCondition.Backward) == true) {
            val conditions = setOf<TransitionCondition>(TransitionCondition.Cancellation)
            context.proceed(
                conditions,
                Bundle().apply {
                    putString("FLOW_REDIRECT_TYPE", "planBackward")
                },
                callback
            )
            return
        }

        // Each of these three inputs overwrites the context only when present, so values from an
        // earlier call are kept when a key is missing.
        input.getParcelable<ProgramMediaModel>("PROGRAM_MODEL")
            ?.let { context.programMedia = it }

        input.getStringArrayList("PRICE_PLAN_LABELS")
            ?.let { context.skuList = it }

        input.getString("SIGN_IN")?.let {
            try {
                // valueOf throws for a name that is not a SignInStatus constant; the exception is
                // printed and signInStatus keeps its previous value.
                context.signInStatus = PaymentConstants.SignInStatus.valueOf(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val videoId = context.programMedia?.programId

        val pricePlanId = input.getString("PRICE_PLAN_ID")
        val pricePlan = input.getParcelable<GqlPricePlan>("PRICE_PLAN")
        // A non-empty PRICE_PLAN_ID wins over the id of the PRICE_PLAN parcel; for example, an
        // empty id string with a parcel whose id is "p1" picks "p1", and when both are absent or
        // empty the auto-pick branch runs.
        val idForPickingPricePlan =
            if (pricePlanId?.isNotEmpty() == true) pricePlanId else pricePlan?.id

        if (idForPickingPricePlan.isNullOrEmpty()) { // auto pick => fetch all price plans first
            queryPricePlans(videoId, context.skuList) { plans ->
                if (!CollectionUtils.isEmpty(plans)) {
                    context.pricePlans = plans

                    if (context.supportUserBinding) {
                        // Only the first one-click entry is used; plans is non-empty here because
                        // of the isEmpty check above. context.available is left as it was when
                        // user binding is off.
                        val oneClickPayInfo = buildOneClickPayInfoList(plans!!).getOrNull(0)
                        if (oneClickPayInfo != null) { // one-click pay available: preselect its plan
                            context.oneClickPayInfo = oneClickPayInfo
                            context.selectedPricePlan = oneClickPayInfo.pricePlan
                            context.available = false
                        } else {
                            context.available = true
                        }
                    }

                    // selectedPricePlan is cleared by enter, so a non-null value here comes from
                    // the one-click preselection above.
                    if (context.selectedPricePlan == null) {
                        // no plan picked yet: let the user select one
                        val data = Bundle().apply {
                            // Without a preselected plan, the whole list goes back under
                            // PRICE_PLANS with the PlanSelection requirement, and invokeNext is
                            // not called, so the flow waits for the user's choice.
                            context.pricePlans?.let {
                                putParcelableArrayList("PRICE_PLANS", ArrayList(it))
                            }
                            putString("REQUIREMENT", PaymentRequirement.PlanSelection.requirement)
                        }
                        callback(data)
                    } else {
                        // a plan was picked: continue with it
                        context.selectedPricePlan?.let {
                            // The received input Bundle is mutated and forwarded, so keys such as
                            // PROGRAM_MODEL also reach the next state. The auto-picked flag set
                            // below is what the backward check at the top of execute reads.
                            input.putParcelable("PRICE_PLAN", it)
                        }
                        context.pricePlans?.let {
                            input.putParcelableArrayList("PRICE_PLANS", ArrayList(it))
                        }
                        input.putBoolean("PRICE_PLAN_IS_AUTO_PICKED", true)
                        invokeNext(input)
                    }
                } else {
                    // A null list, which queryPricePlans returns on error, and an empty list both
                    // end here.
                    val data = Bundle().apply {
                        putString("ERROR_TYPE", "notFoundAvailablePricePlan")
                    }
                    callback(data)
                }
            }
        } else { // pick designated price plan => fetch only designated price plan
            // The designated plan is used only if the server returns it and it is available;
            // otherwise selectedPricePlan stays as it was, normally null after enter.
            queryPricePlanById(idForPickingPricePlan) {
                // A null plan means the query failed, because onError answers with null.
                if (it != null) {
                    if (it.available) {
                        context.selectedPricePlan = it
                        // The list is replaced by a one-element list, so later states see only the
                        // designated plan.
                        context.pricePlans = mutableListOf(it)
                        if (context.supportUserBinding) {
                            // Same one-click preselection as in the auto-pick branch, applied to
                            // the designated plan alone; oneClickPayInfo.pricePlan then replaces
                            // the selection.
                            val oneClickPayInfo = buildOneClickPayInfoList(context.pricePlans!!).getOrNull(0)
                            if (oneClickPayInfo != null) { // one-click pay available: preselect its plan
                                context.oneClickPayInfo = oneClickPayInfo
                                context.selectedPricePlan = oneClickPayInfo.pricePlan
                                context.available = false
                            } else {
                                context.available = true
                            }
                        }
                    }
                }

                if (context.selectedPricePlan != null) {
                    context.selectedPricePlan?.let {
                        input.putParcelable("PRICE_PLAN", it)
                    }
                    context.pricePlans?.let {
                        input.putParcelableArrayList("PRICE_PLANS", ArrayList(it))
                    }
                    // This branch also marks the plan as auto-picked, so going backward onto this
                    // state takes the cancellation path at the top of execute.
                    input.putBoolean("PRICE_PLAN_IS_AUTO_PICKED", true)
                    invokeNext(input)
                } else {
                    val data = Bundle().apply {
                        putString("ERROR_TYPE", "notFoundAvailablePricePlan")
                    }
                    callback(data)
                }
            }
        }
    }

    /**
     * Fetches one plan by id through the payment endpoint. The request is enqueued, and responder
     * runs later with the plan on success or null on any error, so a caller cannot tell an unknown
     * id from a network failure.
     */
    fun queryPricePlanById(pricePlanId: String?, responder: ((GqlPricePlan?) -> Unit)) {
        val variables = JsonObject()
        variables.addProperty("id", pricePlanId)

        val query = GqlCacheManager.getInstance().buildQueryWithFragments(
            CPApplication.getAppContext(),
            GqlEndPoint.PAYMENT,
            GqlFileNameConstant.getPricePlanFile
        )

        val bodyParam = GqlBodyParam.Builder().setQuery(query).setVariables(variables).build()

        val anService = ServiceGenerator.createService(GqlPaymentApiService::class.java)
        val call = anService.getPricePlan(bodyParam)
        // The callback receives the query text; onSuccess and onError are its two outcomes.
        call.enqueue(object : GqlApiResponseCallback<GqlPricePlan>(bodyParam.query) {
            override fun onSuccess(gqlPricePlan: GqlPricePlan) {
                CPLog.debugValue(TAG, "getPricePlan succeed, pricePlanId = $pricePlanId")
                responder(gqlPricePlan)
            }

            // Error details are only logged. When only a throwable is present, the three apiError
            // fields appear as null in the log line.
            override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
                var statusCode: String? = null
                var errorMessage: String? = null
                var apiErrorCode: String? = null

                if (apiError != null) {
                    statusCode = apiError.code
                    errorMessage = apiError.message
                    apiErrorCode = apiError.error
                }

                CPLog.debugValue(
                    TAG,
                    "getPricePlan failed ,pricePlanId = $pricePlanId, "
                        + "throwable: " + throwable?.message
                        + ", statusCode: " + statusCode
                        + ", errorMessage: " + errorMessage
                        + ", apiError errorCode :" + apiErrorCode
                )
                responder(null)
            }
        })
    }

    /**
     * if the program could be access, then only return available price plans.
     */
    fun queryPricePlans(videoId: String?, pricePlanLabels: List<String?>?, responder: ((MutableList<GqlPricePlan>?) -> Unit)) {
        // Labels come from the caller's strings: a null entry (it!! throws) or a name that is not
        // a PricePlanLabel constant is caught and dropped. For example, three strings with one
        // null and one unknown name yield one label, and a null list leaves labels null.
        val input = GetPricePlansInput()
        input.programId = videoId
        input.labels =
            pricePlanLabels?.mapNotNull {
                try {
                    PricePlanLabel.valueOf(it!!)
                } catch (_: Exception) {
                    null
                }
            }
        // When there is a program id, only available plans are requested.
        if (!TextUtils.isEmpty(videoId)) {
            input.availables = listOf(true)
        } else {
            // without a video, query both available and unavailable plans
            input.availables = listOf(true, false)
        }
        val variables = JsonObject()
        variables.add("input", Gson().toJsonTree(input))
        // Requests a single page of up to 20 plans starting at offset 0.
        variables.addProperty("offset", 0)
        variables.addProperty("limit", 20)

        val query = GqlCacheManager.getInstance().buildQueryWithFragments(
            CPApplication.getAppContext(),
            GqlEndPoint.PAYMENT,
            GqlFileNameConstant.getPricePlansFile
        )

        val bodyParam = GqlBodyParam.Builder().setQuery(query).setVariables(variables).build()

        val anService = ServiceGenerator.createService(GqlPaymentApiService::class.java)
        val call = anService.getPricePlanList(bodyParam)
        // The response list is passed on as received; on error responder gets null, which execute
        // treats the same as an empty list.
        call.enqueue(object : GqlApiResponseCallback<MutableList<GqlPricePlan>>(bodyParam.query) {
            override fun onSuccess(currentResponseBody: MutableList<GqlPricePlan>) {
                CPLog.debugValue(TAG, "getPricePlanList succeed, videoId: " + videoId)
                responder(currentResponseBody)
            }

            override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
                var statusCode: String? = null
                var errorMessage: String? = null
                var apiErrorCode: String? = null

                if (apiError != null) {
                    statusCode = apiError.code
                    errorMessage = apiError.message
                    apiErrorCode = apiError.error
                }

                CPLog.debugValue(
                    TAG,
                    "getPricePlansList failed ,videoId: " + videoId
                        + ", throwable: " + throwable?.message
                        + ", statusCode: " + statusCode
                        + ", errorMessage: " + errorMessage
                        + ", apiError errorCode :" + apiErrorCode
                )
                responder(null)
            }
        })
    }

    companion object {
        private const val TAG = "OMPaymentPlanState"
    }
}
