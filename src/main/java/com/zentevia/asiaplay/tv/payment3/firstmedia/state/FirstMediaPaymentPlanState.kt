/*
 * Picks the price plan for a FirstMedia payment flow. execute first copies the program, price plan
 * labels and sign-in status from the input Bundle into the shared FirstMediaPaymentContext. It
 * then either fetches one plan by id or lists the plans for the program over the GraphQL payment
 * endpoint. Both query methods answer asynchronously and pass null on failure. execute turns the
 * answer into one of three results: invokeNext with the plan added to the input, a PlanSelection
 * requirement, or an ERROR_TYPE change. enter resets the plan fields in the context, so plans from
 * an earlier pass are not reused.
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
import com.zentevia.asiaplay.cloud.model3.GetPricePlansInput
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.cloud.model3.type.PricePlanLabel
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.models.ProgramMediaModel
import com.zentevia.asiaplay.tv.payment3.PaymentConstants.SignInStatus
import com.zentevia.asiaplay.tv.payment3.PaymentRequirement
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.TransitionCondition
import com.zentevia.asiaplay.tv.payment3.firstmedia.FirstMediaPaymentContext
import com.zentevia.asiaplay.tv.payment3.firstmedia.FirstMediaPaymentTransitionTable
import com.zentevia.asiaplay.tv.utils.CollectionUtils
import com.google.gson.Gson
import com.google.gson.JsonObject

class FirstMediaPaymentPlanState : PaymentState<FirstMediaPaymentContext,FirstMediaPaymentTransitionTable>() {
    override fun execute(context: FirstMediaPaymentContext, input: Bundle, activity: FragmentActivity?, invokeNext: (result: Bundle) -> Unit, callback: (changes: Bundle) -> Unit) {
        // Coming back here with Backward after a plan was picked automatically cancels the flow
        // instead of querying again, since re-running this state with the same input would
        // auto-pick and call invokeNext again.
        if(input.getBoolean("PRICE_PLAN_IS_AUTO_PICKED") && (context.state.conditions?.contains(TransitionCondition.Backward) == true)) {
            context.proceed(setOf(TransitionCondition.Cancellation),Bundle(),callback)
            return
        }
        // Each of these three input values overwrites the context only when it is present, so a
        // Bundle without the key keeps the value from an earlier step.
        val programModel = input.getParcelable<ProgramMediaModel>("PROGRAM_MODEL")
        if(programModel != null) {
            context.programMedia = programModel
        }

        val productIds = input.getStringArrayList("PRICE_PLAN_LABELS")
        if(productIds != null) {
            context.productIds = productIds
        }

        val signInVal = input.getString("SIGN_IN")
        if (signInVal != null) {
            try {
                // valueOf throws for a name that is not a SignInStatus constant; the exception is
                // printed and the previous signInStatus stays in the context.
                context.signInStatus = SignInStatus.valueOf(signInVal)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val programId = context.programMedia?.programId
        var pricePlanId = input.getString("PRICE_PLAN_ID")
        val pricePlan = input.getParcelable<GqlPricePlan>("PRICE_PLAN")
        // An explicit PRICE_PLAN_ID wins; when it is null or empty the id of a passed PRICE_PLAN
        // is used, e.g. PRICE_PLAN_ID "" with a plan whose id is "p1" queries "p1".
        if (pricePlanId.isNullOrEmpty()) {
            pricePlanId = pricePlan?.id
        }

        if (!pricePlanId.isNullOrEmpty()) {
            // The by-id path ignores programId and the labels; a returned plan is accepted only
            // when available is true.
            queryPricePlanById(pricePlanId) { pricePlanResult ->
                if (pricePlanResult != null) {
                    if (pricePlanResult.available == true) {
                        context.selectedPricePlan = pricePlanResult
                        context.pricePlans = mutableListOf(pricePlanResult)
                    }
                }

                // After enter has cleared it, selectedPricePlan is still null here when the call
                // failed, the response was null, or the plan was not available.
                if (context.selectedPricePlan == null) {
                    //沒找到可用的PricePlan
                    val changes = Bundle()
                    changes.putString("ERROR_TYPE","FirstMedia_notFoundAvailablePricePlan")
                    callback(changes)
                    return@queryPricePlanById
                } else {
                    context.selectedPricePlan?.let {
                        // The chosen plan and the plan list are written back into the same input
                        // Bundle, so the next state receives them together with the original keys.
                        input.putParcelable("PRICE_PLAN",it)
                    }
                    context.pricePlans?.let{
                        input.putParcelableArrayList("PRICE_PLANS", ArrayList(it))
                    }
                    // This flag is what the Backward check at the top of execute looks for.
                    input.putBoolean("PRICE_PLAN_IS_AUTO_PICKED", true)
                    invokeNext(input)
                }
            }
        } else {
            // Without an id, plans are listed for the program and filtered by the context's
            // labels; programId may be null, which widens the availability filter in
            // queryPricePlans.
            queryPricePlans(programId, context.productIds) { pricePlansResult ->
                if (CollectionUtils.isEmpty(pricePlansResult)) {
                    //沒找到可用的PricePlan
                    val changes = Bundle()
                    changes.putString("ERROR_TYPE","FirstMedia_notFoundAvailablePricePlan")
                    callback(changes)
                    return@queryPricePlans
                }

                // A non-empty list replaces any earlier list in the context.
                context.pricePlans = pricePlansResult

                // Nothing in this branch sets selectedPricePlan, so after enter it is null here
                // and the list goes back through callback as a PlanSelection requirement for the
                // user to choose.
                if (context.selectedPricePlan == null) {
                    val changes = Bundle()
                    context.pricePlans?.let{
                        changes.putParcelableArrayList("PRICE_PLANS", ArrayList(it))
                    }
                    changes.putString("REQUIREMENT", PaymentRequirement.PlanSelection.requirement)
                    callback(changes)
                    return@queryPricePlans
                }else {
                    // This path forwards a plan already held in the context in the same way as the
                    // by-id path.
                    context.selectedPricePlan?.let {
                        input.putParcelable("PRICE_PLAN",it)
                    }
                    context.pricePlans?.let{
                        input.putParcelableArrayList("PRICE_PLANS", ArrayList(it))
                    }
                    input.putBoolean("PRICE_PLAN_IS_AUTO_PICKED", true)
                    invokeNext(input)
                }
            }
        }
    }

    /**
     * Sends the getPricePlan query with the id as its only variable and hands the parsed plan to
     * responder. Errors are logged and passed on as null, so the caller cannot tell a failed call
     * from an empty result.
     */
    fun queryPricePlanById(pricePlanId: String, responder: (GqlPricePlan?) -> Unit) {
        val variable = JsonObject().apply {
            addProperty("id", pricePlanId)
        }
        val query = GqlCacheManager.getInstance().buildQueryWithFragments(
            CPApplication.getAppContext(), GqlEndPoint.PAYMENT,
            GqlFileNameConstant.getPricePlanFile
        )
        val gqlBodyParams = GqlBodyParam.Builder().setQuery(query).setVariables(variable).build()
        val call =
            ServiceGenerator.create(GqlPaymentApiService::class.java).getPricePlan(gqlBodyParams)
        call.enqueue(object : GqlApiResponseCallback<GqlPricePlan>(gqlBodyParams.query) {
            override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
                CPLog.debugValue("FirstMediaPaymentPlanState","getPricePlan failed ," + "pricePlanId = " + pricePlanId
                        + ", throwable: " + throwable?.message
                        + ", statusCode: " + (apiError?.code)
                        + ", errorMessage: " + (apiError?.message)
                        + ", apiError errorCode :" + (apiError?.error))

                responder(null)
            }

            override fun onSuccess(output: GqlPricePlan?) {
                CPLog.debugValue("FirstMediaPaymentPlanState", "getPricePlan succeed, pricePlanId = $pricePlanId")
                responder(output)
            }
        })
    }

    /**
     * Builds a GetPricePlansInput for the program and the labels, serialises it with Gson under
     * the input key, and requests offset 0 with limit 20.
     */
    fun queryPricePlans(videoId: String?, pricePlanLabels:List<String>?, responder: (MutableList<GqlPricePlan>?) -> Unit) {
        val input = GetPricePlansInput()
        input.programId = videoId
        // A null label list leaves labels null rather than empty; for example, ["X","Y"] where
        // only Y is a PricePlanLabel sends [Y].
        input.labels = pricePlanLabels?.mapNotNull {
            // Labels that are not a known PricePlanLabel are skipped
            try{
                PricePlanLabel.valueOf(it)
            }catch (e:Exception){
                null
            }
        }
        // With a program id, only available plans are requested; with a null or empty id, both
        // available and unavailable plans are requested.
        if (!TextUtils.isEmpty(videoId)) {
            input.availables = listOf(true)
        } else {
            input.availables = listOf(true, false)
        }

        val variable = JsonObject().apply {
            add("input", Gson().toJsonTree(input))
            addProperty("offset", 0)
            addProperty("limit", 20)
        }

        val query = GqlCacheManager.getInstance().buildQueryWithFragments(
            CPApplication.getAppContext(), GqlEndPoint.PAYMENT,
            GqlFileNameConstant.getPricePlansFile
        )
        val gqlBodyParams = GqlBodyParam.Builder().setQuery(query).setVariables(variable).build()
        val call =
            ServiceGenerator.create(GqlPaymentApiService::class.java).getPricePlanList(gqlBodyParams)
        call.enqueue(object : GqlApiResponseCallback<MutableList<GqlPricePlan>>(gqlBodyParams.query) {
            override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
                CPLog.debugValue("FirstMediaPaymentPlanState","getPricePlansList failed ," + "videoId: " + videoId
                        + ", throwable: " + throwable?.message
                        + ", statusCode: " + (apiError?.code)
                        + ", errorMessage: " + (apiError?.message)
                        + ", apiError errorCode :" + (apiError?.error))

                // A failure reaches responder as null, which execute treats the same as an empty
                // list.
                responder(null)
            }

            override fun onSuccess(output: MutableList<GqlPricePlan>?) {
                CPLog.debugValue("FirstMediaPaymentPlanState", "getPricePlanList succeed, videoId: $videoId")
                responder(output)
            }
        })

    }

    override fun resolveNext(
        context: FirstMediaPaymentContext,
        input: Bundle,
        callback: (changes: Bundle) -> Unit,
    ): PaymentState<FirstMediaPaymentContext, FirstMediaPaymentTransitionTable> {
        // No checks are made here; resolution always stays on this state.
        return this
    }

    override fun enter(context: FirstMediaPaymentContext) {
        // clear empties the list object itself, so any other reference to that same list also sees
        // it empty before the field is dropped.
        context.pricePlans?.clear()
        context.pricePlans = null
        context.selectedPricePlan = null
    }
}
