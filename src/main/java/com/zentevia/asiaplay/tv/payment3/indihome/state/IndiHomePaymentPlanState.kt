/*
 * Runs the price-plan step of the IndiHome payment flow. execute copies the program, plan labels
 * and sign-in status from the input bundle into the shared context, then fetches either one plan
 * by id or a list of plans for the program over GraphQL. A chosen plan is written back into the
 * input with an auto-picked flag and passed to invokeNext. A list with no selection goes to
 * callback with a plan-selection requirement, and finding no plan sends an error bundle. enter
 * wipes the context's plans and selection, and both fetch helpers report asynchronously through
 * their responder, passing null on error.
 */
package com.zentevia.asiaplay.tv.payment3.indihome.state

import android.annotation.SuppressLint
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
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentContext
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentTransitionTable
import com.zentevia.asiaplay.tv.utils.CollectionUtils
import com.google.gson.Gson
import com.google.gson.JsonObject

class IndiHomePaymentPlanState : PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable>() {

    /**
     * Returns this state itself, so resolving never moves the flow; execute hands off through
     * invokeNext, callback or context.proceed instead.
     */
    override fun resolveNext(context: IndiHomePaymentContext, input: Bundle, callback: (Bundle) -> Unit): PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable> {
        return this
    }

    override fun enter(context: IndiHomePaymentContext) {
        val pricePlans = context.pricePlans
        // The old list is cleared in place before the reference is dropped, so anything still
        // holding that same list also sees it empty.
        pricePlans?.clear()
        context.pricePlans = null
        // With the selection reset, the list path in onPricePlanFetched asks the user to choose
        // unless a plan is selected again before the response arrives.
        context.selectedPricePlan = null
    }

    @SuppressLint("CheckResult")
    override fun execute(context: IndiHomePaymentContext, input: Bundle, activity: FragmentActivity?, invokeNext: (Bundle) -> Unit, callback: (Bundle) -> Unit) {
        val isAutoPicked = input.getBoolean("PRICE_PLAN_IS_AUTO_PICKED")

        // A backward move into a step whose plan was auto-picked cancels the flow with an empty
        // bundle instead of fetching again; the "== true" treats null conditions as not backward.
        if (isAutoPicked && context.state.conditions?.contains(TransitionCondition.Backward) == true) {
            context.proceed(setOf(TransitionCondition.Cancellation), Bundle(), callback)
            return
        }

        //Extract data
        //Set program model
        input.getParcelable<ProgramMediaModel>("PROGRAM_MODEL")?.let {
            context.programMedia = it
        }
        input.getStringArrayList("PRICE_PLAN_LABELS")?.let {
            context.optionIds = it
        }
        input.getString("SIGN_IN")?.let {
            // An unknown name makes valueOf throw IllegalArgumentException, which is printed and
            // swallowed, leaving signInStatus unchanged.
            try {
                context.signInStatus = SignInStatus.valueOf(it)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        //Set video id
        val videoId = context.programMedia?.programId
        //Get price plan / price plans
        val pricePlanIdArg = input.getString("PRICE_PLAN_ID")
        val pricePlanArg = input.getParcelable<GqlPricePlan>("PRICE_PLAN")

        // The id string wins over the parcelled plan, and TextUtils.isEmpty treats null and empty
        // alike: PRICE_PLAN_ID "" with a PRICE_PLAN whose id is "p1" gives "p1".
        val inputPricePlanId = if (!TextUtils.isEmpty(pricePlanIdArg)) pricePlanIdArg else pricePlanArg?.id
        // Handles the list path: a non-empty list is stored, then either offered to the user
        // through callback or forwarded with the current selection through invokeNext; a null or
        // empty list yields the not-found error.
        fun onPricePlanFetched(pricePlans: MutableList<GqlPricePlan>?) {
            if (!CollectionUtils.isEmpty(pricePlans)) {
                context.pricePlans = pricePlans
                //Set default plan / request plan
                if (context.selectedPricePlan == null) {
                    val resultBundle = Bundle().apply {
                        context.pricePlans?.let {
                            putParcelableArrayList("PRICE_PLANS", ArrayList(it))
                        }
                        putString("REQUIREMENT", PaymentRequirement.PlanSelection.requirement)
                    }
                    callback(resultBundle)
                } else {
                    input.putParcelable("PRICE_PLAN", context.selectedPricePlan)
                    context.pricePlans?.let {
                        input.putParcelableArrayList("PRICE_PLANS", ArrayList(it))
                    }
                    // Marks the plan as chosen without user input; execute reads this same key
                    // when it starts.
                    input.putBoolean("PRICE_PLAN_IS_AUTO_PICKED", true)
                    invokeNext(input)
                }
            } else {
                val resultBundle = Bundle().apply {
                    putString("ERROR_TYPE", "IndiHome_notFoundAvailablePricePlan")
                }
                callback(resultBundle)
            }
        }

        if (!inputPricePlanId.isNullOrEmpty()) {
            fetchPricePlanById(inputPricePlanId) {
                // A null or unavailable plan is not stored, so the check below falls back to
                // whatever selection the context already holds.
                if(it?.available == true){
                    context.selectedPricePlan =  it
                    context.pricePlans = mutableListOf(it)
                }

                if (context.selectedPricePlan != null) {
                    input.putParcelable(
                        "PRICE_PLAN",
                        context.selectedPricePlan
                    )
                    context.pricePlans?.let {
                        input.putParcelableArrayList(
                            "PRICE_PLANS",
                            ArrayList(it)
                        )
                    }
                    // Both the single plan and a one-element PRICE_PLANS list travel onward, so
                    // later steps find the same keys as on the list path.
                    input.putBoolean("PRICE_PLAN_IS_AUTO_PICKED", true)
                    invokeNext(input)
                } else {
                    val resultBundle = Bundle().apply {
                        putString(
                            "ERROR_TYPE",
                            "IndiHome_notFoundAvailablePricePlan"
                        )
                    }
                    callback(resultBundle)
                }
            }
        } else {
            // videoId is null when no program model has been set, and fetchPricePlans then also
            // asks for unavailable plans.
            fetchPricePlans(videoId, context.optionIds) {
                onPricePlanFetched(it)
            }
        }

    }

    /**
     * Posts the get-price-plan query assembled by GqlCacheManager with the variable id set to
     * pricePlanId, and calls responder once: with the parsed plan on success, or with null after
     * logging on error.
     */
    @SuppressLint("CheckResult")
    fun fetchPricePlanById(pricePlanId: String, responder: (GqlPricePlan?) -> Unit) {

        //Create get request
        val jsonObject = JsonObject().apply {
            addProperty("id", pricePlanId)
        }

        val query: String = GqlCacheManager.getInstance().buildQueryWithFragments(
            CPApplication.getAppContext(),
            GqlEndPoint.PAYMENT,
            GqlFileNameConstant.getPricePlanFile
        )

        val bodyParam = GqlBodyParam.Builder()
            .setQuery(query)
            .setVariables(jsonObject)
            .build()

        val apiService = ServiceGenerator.create(GqlPaymentApiService::class.java)
        apiService.getPricePlan(bodyParam).enqueue(object : GqlApiResponseCallback<GqlPricePlan?>(bodyParam.query) {
            override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
                CPLog.debugValue(
                    "IndiHomePaymentPlanState", "getPricePlan failed ," +
                            "pricePlanId = " + pricePlanId + ", " +
                            "throwable: " + throwable?.message + ", " + "statusCode: " + apiError?.code + ", " + "errorMessage: " + apiError?.message +
                            ", apiError errorCode :" + apiError?.error
                )
                responder(null)
            }

            override fun onSuccess(gqlPricePlan: GqlPricePlan?) {
                CPLog.debugValue("IndiHomePaymentPlanState", "getPricePlan succeed, pricePlanId = $pricePlanId")
                responder(gqlPricePlan)
            }

        })
    }

    /**
     * Posts the get-price-plans query for one program and label set, and calls responder once with
     * the returned list, or with null after logging on error.
     */
    @SuppressLint("CheckResult")
    fun fetchPricePlans(videoId: String?, pricePlanLabels: List<String>?, responder: (MutableList<GqlPricePlan>?) -> Unit) {
        //Create get request
        val getPricePlansInput = GetPricePlansInput().apply {
            this.programId = videoId
            // Names that PricePlanLabel.valueOf rejects are dropped silently, so a list with one
            // unknown name sends one label fewer; a null list leaves labels null.
            this.labels = pricePlanLabels?.mapNotNull {
                try {
                    PricePlanLabel.valueOf(it)
                } catch (e: java.lang.Exception) {
                    null
                }
            }?.let { ArrayList(it) }

            // Without a program id both available and unavailable plans are requested; with one,
            // only available plans are.
            availables = if(TextUtils.isEmpty(videoId)) {
                listOf(true, false)
            } else {
                listOf(true)
            }
        }
        val jsonObject = JsonObject()
        // Gson serialises the whole input object into a JSON tree under the "input" variable.
        jsonObject.add("input", Gson().toJsonTree(getPricePlansInput))
        jsonObject.addProperty("offset", 0)
        // Only the first page of at most 20 plans is requested; plans beyond it never reach
        // onPricePlanFetched.
        jsonObject.addProperty("limit", 20)

        val query: String = GqlCacheManager.getInstance().buildQueryWithFragments(
            CPApplication.getAppContext(),
            GqlEndPoint.PAYMENT,
            GqlFileNameConstant.getPricePlansFile
        )

        val bodyParam = GqlBodyParam.Builder().setQuery(query).setVariables(jsonObject).build()

        val apiService = ServiceGenerator.create(GqlPaymentApiService::class.java)
        apiService.getPricePlanList(bodyParam).enqueue(object : GqlApiResponseCallback<MutableList<GqlPricePlan>?>(bodyParam.query) {
            override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
                CPLog.debugValue(
                    "IndiHomePaymentPlanState", "getPricePlansList failed ,videoId: " +  videoId + ", " +
                        "throwable: " + throwable?.message + ", " + "statusCode: " + apiError?.code + ", " + "errorMessage: " + apiError?.message +
                        ", apiError errorCode :" + apiError?.error
                )
                responder(null)
            }

            override fun onSuccess(pricePlans: MutableList<GqlPricePlan>?) {
                CPLog.debugValue("IndiHomePaymentPlanState", "getPricePlanList succeed, videoId: " +  videoId)
                responder(pricePlans)
            }
        })
    }
}
