/*
 * Runs the purchase step of the open-market payment flow and reports each outcome to the UI
 * through callback bundles keyed by REQUIREMENT, ERROR_TYPE or ALERT_ISSUE. execute takes one of
 * three routes: a one-click-pay order with a provider chosen by region, a QR short link that is
 * then polled for, or a Google Play order. Progress is shared on OMPaymentContext (paymentMethod,
 * couponCode holding the QR session id, orderId, purchase) and in the processing flag, which makes
 * repeated execute calls return until a route clears it. PaymentHandler re-queries a QR session
 * every 10 seconds on the main looper until a status result or the token deadline, and
 * clearConditions stops it. queryPurchaseByOrder runs the Play billing query for context.orderId
 * and routes its purchase result into onPurchasesUpdated, which moves on through invokeNext or
 * back through navigateBack.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.zentevia.asiaplay.cloud.ServiceGenerator
import com.zentevia.asiaplay.cloud.apiparam.PayBySavedCardParam
import com.zentevia.asiaplay.cloud.apiparam.PayWithBindingParam
import com.zentevia.asiaplay.cloud.apiparam.UpdateInvoiceParams
import com.zentevia.asiaplay.cloud.apiparam.ZeroOderParam
import com.zentevia.asiaplay.cloud.apiservice.PaymentApiService
import com.zentevia.asiaplay.cloud.callback.GqlApiCallback
import com.zentevia.asiaplay.cloud.model.APIError
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlCustomData
import com.zentevia.asiaplay.cloud.model3.GqlInvoice
import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.GqlShortLinkInput
import com.zentevia.asiaplay.cloud.model3.GqlShortLinkOutput
import com.zentevia.asiaplay.cloud.model3.type.GqlLinkUrlType
import com.zentevia.asiaplay.cloud.model3.type.GqlPaymentMethodType
import com.zentevia.asiaplay.cloud.modelutils.InvoiceModelUtils
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.payment3.GpBillingConnectionManager
import com.zentevia.asiaplay.tv.payment3.GpBillingProductItem
import com.zentevia.asiaplay.tv.payment3.PaymentAdvancedHelper
import com.zentevia.asiaplay.tv.payment3.PaymentConstants.ProgressDialogAction
import com.zentevia.asiaplay.tv.payment3.PaymentRequirement
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.TransitionCondition
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentTransitionTable
import com.zentevia.asiaplay.tv.region.RegionIdentifier
import com.zentevia.asiaplay.tv.utils.MiscAPIHelper
import com.zentevia.asiaplay.tv.utils.RecordHelper
import com.google.gson.JsonObject
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class OMPurchaseState: PaymentState<OMPaymentContext, OMPaymentTransitionTable>() {
    internal val tag: String = OMPurchaseState::class.java.simpleName

    /**
     * Created only after a QR short link succeeds in execute; clearConditions destroys it and
     * resets it to null, so a later QR payment starts a fresh poller.
     */
    internal var paymentHandler: PaymentHandler? = null

    /**
     * Polls the payment status on the main looper until cancelled or the token expires.
     */
    class PaymentHandler(
        paymentContext: WeakReference<OMPaymentContext?>,
        outerClass: WeakReference<OMPurchaseState?>,
        expireTime: Long,
        invokeNext: (bundle: Bundle) -> Unit
    ): Handler(Looper.getMainLooper()) {
        /**
         * Weak so that messages still queued on the main looper do not keep the payment context or
         * this state reachable; handleMessage re-reads both on every message.
         */
        private val paymentContextRef: WeakReference<OMPaymentContext?> = paymentContext
        private val purchaseStateRef: WeakReference<OMPurchaseState?> = outerClass
        /**
         * Absolute wall-clock deadline in milliseconds; 0 limits polling to one check, because
         * currentTimeMillis() minus 0 is never negative, so no follow-up message is posted.
         */
        private var expireTime: Long = 0
        /**
         * Set by cancel() and checked in handleMessage, so a message already being handled, or
         * posted after cancel(), does nothing further.
         */
        private var cancelled = false
        /**
         * Called once a status check yields a result, right after cancel(), to move the flow to
         * the next state.
         */
        internal val invokeNext: (bundle: Bundle) -> Unit

        companion object {
            /**
             * What value of a queued poll message; cancel() removes pending messages by this code.
             */
            const val MSG_PAYMENT_STATUS_CHECK = 0x1001
        }

        init {
            this.expireTime = expireTime
            this.invokeNext = invokeNext
        }

        /**
         * Starts polling with an immediate check; every later check is posted by handleMessage
         * itself.
         */
        fun requestStatusCheck() {
            sendEmptyMessage(MSG_PAYMENT_STATUS_CHECK)
        }

        /**
         * Stops polling but keeps the state reference; the responder in handleMessage calls this
         * before invokeNext.
         */
        fun cancel() {
            cancelled = true
            removeMessages(MSG_PAYMENT_STATUS_CHECK)
        }

        /**
         * Called from clearConditions: besides cancelling, clearing the state reference makes any
         * stray message return at the first null check in handleMessage.
         */
        fun destroy() {
            cancel()
            purchaseStateRef.clear()
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A collected state ends handling; a collected context is still passed on, and
            // checkPaymentStatus then does nothing for null.
            val state = purchaseStateRef.get() ?: return
            val paymentContext = paymentContextRef.get()
            when (msg.what) {
                MSG_PAYMENT_STATUS_CHECK -> {
                    if (!cancelled) {
                        CPLog.debugValue("PaymentHandler::handleMessage", "MSG_PAYMENT_STATUS_CHECK")
                        // The responder runs only when a status result arrives; it stops further
                        // polling first so no more checks follow invokeNext.
                        state.checkPaymentStatus(paymentContext) { data ->
                            cancel()
                            invokeNext.invoke(data)
                        }
                        // Re-post only while now is before the deadline. Example: tokenExpiration
                        // 120 gives a deadline 120000 ms ahead, so checks run at roughly 0, 10,
                        // ..., 120 s and the check at 120 s posts no successor.
                        if ((System.currentTimeMillis() - expireTime) < 0) {
                            sendEmptyMessageDelayed(MSG_PAYMENT_STATUS_CHECK, 10000)
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-entry guard: execute returns at once while it is true; the completion and failure
     * branches below set it back to false.
     */
    internal val processing: AtomicBoolean = AtomicBoolean(false)

    /**
     * Drops the QR session id kept in couponCode and the order id from an earlier attempt;
     * navigateBack calls this too before leaving.
     */
    override fun enter(context: OMPaymentContext) {
        context.couponCode = null
        context.orderId = null
    }

    override fun execute(
        context: OMPaymentContext,
        input: Bundle,
        activity: FragmentActivity?,
        invokeNext: (bundle: Bundle) -> Unit,
        callback: (bundle: Bundle) -> Unit
    ) {
        // A second execute while one is in progress is ignored without any callback.
        if (processing.get()) {
            return
        }
        processing.set(true)
        val pricePlanId = context.selectedPricePlan?.id
        val programId = context.programMedia?.programId
        // bindingId is sent as the promotion code in the one-click and QR requests.
        val promotionCode = context.bindingId

        // Get one-click-pay info
        val oneClickPayInfo = context.oneClickPayInfo?.let {
            val method = it.paymentMethod
            val tokenizer = it.tokenizer
            // The provider depends on region only: Taiwan gives ALLPAY, Singapore or Indonesia
            // give ADYEN, and any other region gives null, which ends with
            // notFoundAvailablePaymentMethod.
            val paymentProvider = when {
                RegionIdentifier.isTaiwan() -> {
                    "ALLPAY"
                }
                RegionIdentifier.isSingapore() || RegionIdentifier.isIndonesia() -> {
                    "ADYEN"
                }
                else -> {
                    null
                }
            }
            if (!paymentProvider.isNullOrEmpty()) {
                // The order is created asynchronously; OMPurchaseStateExecuteClosure1x1 receives
                // both callbacks, this state, the context, tokenizer, method and input to continue
                // once createOrder2 answers.
                PaymentAdvancedHelper.createOrder2(
                    pricePlanId,
                    programId,
                    promotionCode,
                    paymentProvider,
                    OMPurchaseStateExecuteClosure1x1(callback, this, context, tokenizer, method, invokeNext, input)
                )
            } else {
                processing.set(false)
                callback.invoke(Bundle().apply {
                    putString("ERROR_TYPE", "notFoundAvailablePaymentMethod")
                })
            }
            // Returning the info itself makes oneClickPayInfo non-null, so the payment-method
            // branch below is skipped whenever one-click info exists, even when no provider
            // matched.
            return@let it
        }
        if (null == oneClickPayInfo) {
            // The PAYMENT_METHOD from input is used only if the context has none yet, so a method
            // chosen earlier wins.
            if (null == context.paymentMethod) {
                context.paymentMethod = input.getParcelable<GqlPaymentMethod>("PAYMENT_METHOD")
            }

            val methodTypes = context.paymentMethod?.methodTypes
            val id = context.paymentMethod?.id
            val code = context.paymentMethod?.code
            val subCode = context.paymentMethod?.subCode
            val payCode = context.paymentMethod?.code
            val savedFlag = context.paymentMethod?.savedFlag == true
            // methodTypes only gates this branch: null ends with notFoundAvailablePaymentMethod,
            // while the route itself comes from context.resolveMethodType().
            methodTypes?.let { methodTypes ->
                when (context.resolveMethodType()) {
                    GqlPaymentMethodType.QR_CODE -> {
                        // The short-link request carries price plan, method id, program and
                        // promotion code; code, subCode and savedFlag are attached as custom data
                        // only when non-empty or true.
                        GqlShortLinkInput.Builder()
                            .withLinkUrlType(GqlLinkUrlType.PAYMENT)
                            .withPricePlanKey(pricePlanId)
                            .withPaymentMethodId(id)
                            .withProgramId(programId)
                            .withPromotionCode(promotionCode).apply {
                                if (!code.isNullOrEmpty()) {
                                    this.addCustomData(GqlCustomData("code", code))
                                }
                                if (!subCode.isNullOrEmpty()) {
                                    this.addCustomData(GqlCustomData("subCode", subCode))
                                }
                                if (savedFlag) {
                                    this.addCustomData(GqlCustomData("savedFlag", "true"))
                                }
                            }.run {
                                // processing is cleared as soon as the short link answers, before
                                // any polling, so the guard does not cover the polling phase.
                                obtainShortLink(build()) { data, error ->
                                    processing.set(false)
                                    data?.let { output ->
                                        context.couponCode = output.sessionId
                                        // Bundle for the QR display requirement; the two
                                        // auto-picked flags and CALCULATED_PRICE are copied
                                        // unchanged from the input.
                                        val stateBundle = Bundle().apply {
                                            putBoolean("PRICE_PLAN_IS_AUTO_PICKED", input.getBoolean("PRICE_PLAN_IS_AUTO_PICKED"))
                                            putBoolean("PAYMENT_METHOD_IS_AUTO_PICKED", input.getBoolean("PAYMENT_METHOD_IS_AUTO_PICKED"))
                                            putParcelable("PRICE_PLAN", context.selectedPricePlan)
                                            putParcelable("PROGRAM_MODEL", context.programMedia)
                                            putParcelable("PAYMENT_METHOD", context.paymentMethod)
                                            putString("QRCODE_URL", output.shortLink)
                                            putInt("EXPIRE_TIME", output.tokenExpiration)
                                            putString("SESSION_ID", output.sessionId)
                                            putParcelable("CALCULATED_PRICE", input.getParcelable("CALCULATED_PRICE"))
                                            putString("REQUIREMENT", PaymentRequirement.QRCodeMethodDisplay.requirement)
                                        }
                                        // The display callback runs before the poller is created,
                                        // so the first status check always follows the QR code
                                        // being reported.
                                        callback.invoke(stateBundle)
                                        // tokenExpiration is treated as seconds and turned into a
                                        // millisecond deadline; 0 or less gives a deadline of 0,
                                        // which limits polling to the single immediate check.
                                        paymentHandler = PaymentHandler(
                                            WeakReference(context),
                                            WeakReference(this@OMPurchaseState),
                                            if (output.tokenExpiration > 0) {
                                                System.currentTimeMillis() + output.tokenExpiration * 1000
                                            } else {
                                                0L
                                            },
                                            invokeNext
                                        )
                                        paymentHandler?.requestStatusCheck()
                                    }
                                    // Reached through onError; ERROR_CODE comes from the GraphQL
                                    // error via APIErrorUtils, or is null when no error object was
                                    // given.
                                    if (null == data) {
                                        val stateBundle = Bundle().apply {
                                            putString("ERROR_TYPE", "generateQRCodeFailed")
                                            putString("ERROR_CODE", error?.let { APIErrorUtils.toAPIError(it).errorCode })
                                        }
                                        callback.invoke(stateBundle)
                                    }
                                }
                            }
                    }
                    GqlPaymentMethodType.GOOGLE_IAP -> {
                        if (null == context.paymentMethod) {
                            context.paymentMethod = input.getParcelable<GqlPaymentMethod>("PAYMENT_METHOD")
                        }
                        val paymentMethodId = context.paymentMethod?.id
                        // Unlike the one-click route, the promotion code is null and the fourth
                        // argument is the payment method id rather than a provider name;
                        // OMPurchaseStateExecuteClosure2x2x3 also receives the activity.
                        PaymentAdvancedHelper.createOrder2(
                            pricePlanId,
                            programId,
                            null,
                            paymentMethodId,
                            OMPurchaseStateExecuteClosure2x2x3(callback, this, context, input, activity, invokeNext)
                        )
                    }
                    else -> {
                        // Any method type other than QR_CODE and GOOGLE_IAP ends here.
                        processing.set(false)
                        callback.invoke(Bundle().apply {
                            putString("ERROR_TYPE", "notFoundAvailablePaymentMethod")
                        })
                    }
                }
            } ?: run {
                processing.set(false)
                callback.invoke(Bundle().apply {
                    putString("ERROR_TYPE", "notFoundAvailablePaymentMethod")
                })
            }
        }
    }

    override fun clearConditions() {
        super.clearConditions()
        // Stops and releases the QR poller so no status check runs after this state's conditions
        // are cleared.
        paymentHandler?.destroy()
        paymentHandler = null
    }

    /**
     * Returns null with notFoundAvailablePricePlan when the context has no eligible plans or none
     * selected; returns null with a PaymentMethodConfirmation requirement, carrying the plan and
     * its payment groups, when no method is known from input, context or one-click info; otherwise
     * stays on this state.
     */
    override fun resolveNext(context: OMPaymentContext, input: Bundle, callback: (bundle: Bundle) -> Unit): PaymentState<OMPaymentContext, OMPaymentTransitionTable>? {
        val paymentMethod = input.getParcelable<GqlPaymentMethod>("PAYMENT_METHOD")
        val isEligiblePricePlansNullOrEmpty = context.pricePlans.isNullOrEmpty()
        val applyPricePlan = context.selectedPricePlan
        if (isEligiblePricePlansNullOrEmpty || null == applyPricePlan) {
            val bundle = Bundle().apply {
                putString("ERROR_TYPE", "notFoundAvailablePricePlan")
            }
            callback.invoke(bundle)
            return null
        }
        if (null == paymentMethod &&
            null == context.paymentMethod &&
            null == context.oneClickPayInfo) {
            val stateBundle = Bundle().apply {
                context.selectedPricePlan?.let {
                    putParcelable("PRICE_PLAN", it)
                    putParcelableArrayList("PAYMENT_GROUP", ArrayList(it.paymentGroups))
                }
                putParcelable("PROGRAM_MODEL", context.programMedia)
                putString("REQUIREMENT", PaymentRequirement.PaymentMethodConfirmation.requirement)
            }
            callback.invoke(stateBundle)
            return null
        }
        return this
    }

    /**
     * Sends invoice carrier details for an order; the call is enqueued and its response goes to
     * OMPurchaseStateAddInvoiceCarrierClosure, which holds responder.
     */
    internal fun addInvoiceCarrier(orderId: String?, invoice: GqlInvoice, responder: (isSuccess: Boolean, apiError: APIError?) -> Unit) {
        // carrierType is converted through InvoiceModelUtils.convertCarrierType; the other invoice
        // fields are copied as they are, nulls included.
        val updateInvoiceParams = UpdateInvoiceParams()
                .withOrderId(orderId)
                .withCarrierType(InvoiceModelUtils.convertCarrierType(invoice.carrierType))
                .withCarrierNumber(invoice.carrierNumber)
                .withDonateCode(invoice.donateCode)
                .withTaxId(invoice.taxId)
                .withTitleName(invoice.title)
                .withRecipient(invoice.recipient)
                .withAddress(invoice.address)

        ServiceGenerator.createService(PaymentApiService::class.java).addInvoiceCarrier(updateInvoiceParams).enqueue(OMPurchaseStateAddInvoiceCarrierClosure(responder))
    }

    /**
     * Charges an order against a stored binding through allpayPayWithBinding; like the other
     * charge helpers it only builds the request and enqueues it.
     */
    internal fun allPayChargeWithBindingCard(orderId: String?, bindingId: String?, responder: (isSuccess: Boolean, apiError: APIError?) -> Unit) {
        val param = PayWithBindingParam().apply {
            this.orderId = orderId
            this.bindingId = bindingId
        }
        ServiceGenerator.createService(PaymentApiService::class.java).allpayPayWithBinding(param).enqueue(OMPurchaseStateAllPayChargeWithBindingCardClosure(responder))
    }

    /**
     * Same pattern for adyenPayBySavedCard, where the binding goes as userCardBindingId.
     */
    internal fun adyenChargeWithBindingCard(orderId: String?, userCardBindingId: String?, responder: (isSuccess: Boolean, apiError: APIError?) -> Unit) {
        val param = PayBySavedCardParam().apply {
            this.orderId = orderId
            this.userCardBindingId = userCardBindingId
        }
        ServiceGenerator.createService(PaymentApiService::class.java).adyenPayBySavedCard(param).enqueue(OMPurchaseStateAdyenChargeWithBindingCardClosure(responder))
    }

    /**
     * The order id is a separate argument of zeroOrder rather than a field of ZeroOderParam;
     * isShown is always sent as the string 1.
     */
    internal fun zeroOrderChargeWithBindingCard(orderId: String?, bindingId: String?, responder: (isSuccess: Boolean, apiError: APIError?) -> Unit) {
        val param = ZeroOderParam().apply {
            this.isShown = "1"
            this.bindingId = bindingId
        }
        ServiceGenerator.createService(PaymentApiService::class.java).zeroOrder(orderId, param).enqueue(OMPurchaseStateZeroOrderChargeWithBindingCardClosure(responder))
    }

    /**
     * Called by PaymentHandler on each poll; only QR_CODE methods query the server, any other type
     * just logs and never calls responder, so polling then runs until the deadline.
     */
    internal fun checkPaymentStatus(context: OMPaymentContext?, responder: (Bundle) -> Unit) {
        context?.let {
            when(it.resolveMethodType()) {
                GqlPaymentMethodType.QR_CODE -> {
                    CPLog.debugValue(tag, "checkPaymentStatus QR_CODE")
                    checkPaymentStatusWithRetrofit(it, responder)
                }
                else -> {
                    CPLog.debugValue(tag, "checkPaymentStatus else")
                }
            }
        }
    }

    /**
     * couponCode holds the QR session id set in execute; once enter has cleared it, no query is
     * made and responder is not called.
     */
    fun checkPaymentStatusWithRetrofit(context: OMPaymentContext, responder: (Bundle) -> Unit) {
        context.couponCode?.let { sessionId ->
            PaymentAdvancedHelper.queryPaymentStatus(sessionId, OMPurchaseStateCheckPaymentStatusWithRetrofitClosure1x1(context, responder))
        }
    }

    /**
     * Bridges MiscAPIHelper's callback to responder as (data, null) on success or (null, error) on
     * failure; a null inputParam sends no request at all.
     */
    fun obtainShortLink(inputParam: GqlShortLinkInput?, responder: (data: GqlShortLinkOutput?, apiError: GqlBaseErrors?) -> Unit) {
        if (null != inputParam) {
            MiscAPIHelper.obtainShortLink(CPApplication.getAppContext(), inputParam, object : GqlApiCallback<GqlShortLinkOutput> {
                override fun onSuccess(dataResponse: GqlShortLinkOutput?) {
                    dataResponse?.let {
                        CPLog.debugValue(tag, "obtainShortLink link = ${it.shortLink}")
                        responder.invoke(dataResponse, null)
                    }

                }

                override fun onError(throwable: Throwable?, apiError: GqlBaseErrors?) {
                    responder.invoke(null, apiError)
                }
            })
        }
    }

    /**
     * Leaves this state backwards; when the payment method was auto picked, the option step is skipped too.
     */
    internal fun navigateBack(context: OMPaymentContext, input: Bundle, callback: (bundle: Bundle) -> Unit) {
        val conditions: Set<TransitionCondition> =
            if (!input.getBoolean("PAYMENT_METHOD_IS_AUTO_PICKED")) {
                setOf(TransitionCondition.Backward)
            } else {
                setOf(TransitionCondition.Backward, TransitionCondition.Option)
            }
        // enter runs first so the stale session and order ids are gone before proceed moves to
        // another state; proceed gets an empty bundle, not the input.
        enter(context)
        context.proceed(conditions, Bundle(), callback)
    }

    /**
     * Runs the Play billing query for the current order and plan, reports connection results, SKU
     * query failures and launch failures through callback, and hands the eventual purchase result
     * to onPurchasesUpdated.
     */
    internal fun queryPurchaseByOrder(
        context: OMPaymentContext,
        input: Bundle,
        activity: FragmentActivity?,
        invokeNext: (bundle: Bundle) -> Unit,
        callback: (bundle: Bundle) -> Unit) {
        CPLog.debugValue(tag, "queryPurchaseByOrder")
        CPLog.debugValue(tag, "orderId: ${context.orderId}")
        CPLog.debugValue(tag, "applyPricePlan: ${context.selectedPricePlan?.id}")
        CPLog.debugValue(tag, "activity.hashCode(): ${activity.hashCode()}")
        val orderId = context.orderId
        val applyPricePlan = context.selectedPricePlan
        // Needs a selected plan, a non-empty orderId and a live activity; if any is missing it
        // reports notFoundSelectedPricePlan and stops.
        if (applyPricePlan == null || orderId.isNullOrEmpty() || PageLifeUtils.isActivityDestroyed(activity)) {
            val bundle = Bundle().apply {
                putString("ERROR_TYPE", "notFoundSelectedPricePlan")
            }
            callback.invoke(bundle)
            return
        }
        GpBillingConnectionManager().queryPurchaseByOrder(
            activity as Activity,
            applyPricePlan,
            orderId,
            object : GpBillingConnectionManager.BillingConnectListener {

                // A successful connection only reports the billing response code with
                // ProcessingAlert; the flow goes on through the other listeners.
                override fun onConnected(billingResult: BillingResult?) {
                    CPLog.debugValue(tag, "queryPurchaseByOrder billingConnect onSuccess")
                    billingResult?.let {
                        callback.invoke( Bundle().apply {
                            putString("BILLING_RESPONSE_CODE", it.responseCode.toString())
                            putString("REQUIREMENT", PaymentRequirement.ProcessingAlert.requirement)
                        })
                    }
                }

                override fun onConnectFailed(billingResult: BillingResult?) {
                    CPLog.debugValue(tag, "queryPurchaseByOrder billingConnect onFail")
                    val errorResponseCode = billingResult?.responseCode
                    // Response codes 0, 1 and 7 are reported as commonIssue; any other code, or
                    // none, as accountConnectionIssue, with BILLING_RESPONSE_CODE left out when
                    // there is no result.
                    if (
                        null != errorResponseCode &&
                        (errorResponseCode == 0 || errorResponseCode == 1 || errorResponseCode == 7)) {
                        callback.invoke( Bundle().apply {
                            putString("ALERT_ISSUE", "commonIssue")
                            putString("BILLING_RESPONSE_CODE", errorResponseCode.toString())
                            putString("REQUIREMENT", PaymentRequirement.ProcessingAlert.requirement)
                        })
                    } else {
                        callback.invoke( Bundle().apply {
                            putString("ALERT_ISSUE", "accountConnectionIssue")
                            if (null != errorResponseCode) {
                                putString("BILLING_RESPONSE_CODE", errorResponseCode.toString())
                            }
                            putString("REQUIREMENT", PaymentRequirement.ProcessingAlert.requirement)
                        })
                    }

                    // After either alert the guard is released, and the order id is dropped before
                    // stepping back.
                    processing.set(false)

                    // Clear orderId
                    context.orderId = null
                    navigateBack(context, input, callback)
                }

            },
            object : GpBillingConnectionManager.SkuListQueryListener {

                // Handled as a failure, as the log text says: a commonIssue alert with all results
                // joined into one string, then the guard is released and the flow steps back.
                override fun onSkuListQueried(billingResults: List<BillingResult>?) {
                    CPLog.debugValue(tag, "querySkuDetailByOrder onFail")
                    callback.invoke(Bundle().apply {
                        putString("ALERT_ISSUE", "commonIssue")
                        if (!billingResults.isNullOrEmpty()) {
                            putString("BILLING_RESPONSE_CODE", billingResults.joinToString())
                        }
                        putString("REQUIREMENT", PaymentRequirement.ProcessingAlert.requirement)
                    })

                    processing.set(false)

                    navigateBack(context, input, callback)
                }

                // Echoes plan, program, method and the auto-picked flag with a
                // billingPurchaseDisplaying alert; this path releases no guard and does not
                // navigate.
                override fun onLaunchFailed(skuDetails: SkuDetails, billingResult: BillingResult) {
                    CPLog.debugValue(tag, "querySkuDetailByOrder onFinish")
                    callback.invoke(Bundle().apply {
                        putBoolean("PAYMENT_METHOD_IS_AUTO_PICKED", input.getBoolean("PAYMENT_METHOD_IS_AUTO_PICKED"))
                        putParcelable("PROGRAM_MODEL", context.programMedia)
                        putParcelable("PRICE_PLAN", context.selectedPricePlan)
                        putParcelable("PAYMENT_METHOD", context.paymentMethod)
                        putString("ALERT_ISSUE", "billingPurchaseDisplaying")
                        putString("BILLING_RESPONSE_CODE", billingResult.responseCode.toString())
                        putString("REQUIREMENT", PaymentRequirement.ProcessingAlert.requirement)
                    })
                }

            },
            PurchasesUpdatedListener { billingResult, purchases ->
                CPLog.debugValue(tag, "onPurchasesUpdated")
                onPurchasesUpdated(context, input, invokeNext, callback, billingResult, purchases)
            }
        )
    }

    /**
     * OK with a purchase list hands the purchases to handleUpdatePurchaseByOrder under a progress
     * dialog; USER_CANCELED dismisses the dialog and steps back; anything else is logged and moves
     * forward through invokeNext.
     */
    internal fun onPurchasesUpdated(
        context: OMPaymentContext,
        input: Bundle,
        invokeNext: (bundle: Bundle) -> Unit,
        callback: (bundle: Bundle) -> Unit,
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        CPLog.debugValue(tag, "onPurchasesUpdated")
        // Example: responseCode OK with purchases null fails this test and the USER_CANCELED test
        // too, so it ends in the error branch below.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            GpBillingConnectionManager().recordCrashlyticsLog("onPurchasesUpdated OK")

            val orderId = context.orderId
            val applyPricePlan = context.selectedPricePlan
            val paymentMethod = context.paymentMethod
            val programId = context.programMedia?.programId
            val bundle = Bundle().apply {
                // The progress dialog is shown before the server update starts; onConnectFailed,
                // onProcessFinished and onProcessFailed dismiss it, while onConnected leaves it
                // shown.
                putString("PROGRESS_DIALOG", ProgressDialogAction.SHOW.value)
                putString("ALERT_ISSUE", "progressingDisplay")
                putString("BILLING_RESPONSE_CODE", BillingClient.BillingResponseCode.OK.toString())
                putString("REQUIREMENT", PaymentRequirement.ProcessingAlert.requirement)
            }
            callback(bundle)
            GpBillingConnectionManager().handleUpdatePurchaseByOrder(
                CPApplication.getAppContext(),
                orderId,
                applyPricePlan,
                paymentMethod,
                programId,
                purchases,
                object: GpBillingConnectionManager.BillingConnectListener {
                    override fun onConnected(billingResult: BillingResult?) {
                        CPLog.debugValue(tag, "updatePurchaseByOrder billingConnect onSuccess")
                        billingResult?.let {
                            callback.invoke(Bundle().apply {
                                putString("BILLING_RESPONSE_CODE", it.responseCode.toString())
                                putString("REQUIREMENT", PaymentRequirement.ProcessingAlert.requirement)
                            })
                        }
                    }

                    override fun onConnectFailed(billingResult: BillingResult?) {
                        CPLog.debugValue(tag, "updatePurchaseByOrder billingConnect onFail")
                        val stateBundle = Bundle().apply {
                            putString("PROGRESS_DIALOG", ProgressDialogAction.DISMISS.value)
                            putString("ALERT_ISSUE", "progressingDisplay")
                            billingResult?.let {
                                putString("BILLING_RESPONSE_CODE", it.responseCode.toString())
                            }
                            putString("REQUIREMENT", PaymentRequirement.ProcessingAlert.requirement)
                        }
                        callback.invoke(stateBundle)
                        processing.set(false)

                        val invokeBundle = Bundle()
                        // Moves forward even on failure, with an empty bundle as in the two
                        // process endings below.
                        invokeNext.invoke(invokeBundle)
                    }

                },
                object: GpBillingConnectionManager.PurchaseProcessListener {
                    override fun onProcessFinished(
                        finishedBillingProductItem: GpBillingProductItem,
                        billingResults: List<BillingResult>?
                    ) {
                        CPLog.debugValue(tag, "updatePurchaseByOrder purchaseProcessListener onFinish")
                        val bundle = Bundle().apply {
                            putString("PROGRESS_DIALOG", ProgressDialogAction.DISMISS.value)
                            putString("ALERT_ISSUE", "progressingDisplay")
                            if (!billingResults.isNullOrEmpty()) {
                                putString("BILLING_RESPONSE_CODE", billingResults.joinToString())
                            }
                            putString("REQUIREMENT", PaymentRequirement.ProcessingAlert.requirement)
                        }
                        callback.invoke(bundle)
                        // The finished billing purchase is stored on the context before
                        // invokeNext, so it is in place when the next state runs.
                        context.purchase = finishedBillingProductItem.billingPurchase
                        processing.set(false)

                        // Move to next step
                        val invokeBundle = Bundle()
                        invokeNext.invoke(invokeBundle)
                    }

                    override fun onProcessFailed(
                        failedBillingProductItem: GpBillingProductItem?,
                        billingResults: List<BillingResult>?
                    ) {
                        CPLog.debugValue(tag, "updatePurchaseByOrder purchaseProcessListener onFail")
                        val bundle = Bundle().apply {
                            putString("PROGRESS_DIALOG", ProgressDialogAction.DISMISS.value)
                            putString("ALERT_ISSUE", "progressingDisplay")
                            if (!billingResults.isNullOrEmpty()) {
                                putString("BILLING_RESPONSE_CODE", billingResults.joinToString())
                            }
                            putString("REQUIREMENT", PaymentRequirement.ProcessingAlert.requirement)
                        }
                        callback.invoke(bundle)
                        // Same ending as onProcessFinished except that no purchase is stored, so
                        // context.purchase keeps whatever value it had.
                        processing.set(false)

                        val invokeBundle = Bundle()
                        invokeNext.invoke(invokeBundle)
                    }

                }
            )
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED){
            // A user cancel steps back instead of forward, after dismissing the dialog and
            // releasing the guard.
            GpBillingConnectionManager().recordCrashlyticsLog("onPurchasesUpdated USER_CANCELED")
            callback.invoke(Bundle().apply {
                putString("PROGRESS_DIALOG", ProgressDialogAction.DISMISS.value)
                putString("ALERT_ISSUE", "progressingDisplay")
                putString("BILLING_RESPONSE_CODE", BillingClient.BillingResponseCode.USER_CANCELED.toString())
                putString("REQUIREMENT", PaymentRequirement.ProcessingAlert.requirement)
            })
            processing.set(false)

            navigateBack(context, input, callback)
        } else {
            // Handle errors
            val keyLogMessage = GpBillingConnectionManager.KeyLogActionMessage.FLOW_PURCHASE_API_FAIL_GOOGLE_PURCHASE
            val orderId = context.orderId
            // The log carries orderId, pricePlanId and programId as JSON, together with the user
            // account id, the purchases and the raw billing result.
            val logJson = JsonObject().apply {
                addProperty("orderId", orderId)
            }
            logJson.addProperty("pricePlanId", context.selectedPricePlan?.id)
            logJson.addProperty("programId", context.programMedia?.programId)
            val userAccountId = RecordHelper.getUserAccountId()
            GpBillingConnectionManager().logPurchaseResult(keyLogMessage, userAccountId, orderId, logJson.toString(), purchases, billingResult)
            val bundle = Bundle().apply {
                putString("PROGRESS_DIALOG", ProgressDialogAction.DISMISS.value)
                putString("ALERT_ISSUE", "progressingDisplay")
                putString("BILLING_RESPONSE_CODE", billingResult.responseCode.toString())
                putString("REQUIREMENT", PaymentRequirement.ProcessingAlert.requirement)
            }
            callback.invoke(bundle)
            processing.set(false)

            // Errors move forward with an empty bundle, unlike a user cancel, which goes back.
            val invokeBundle = Bundle()
            invokeNext.invoke(invokeBundle)
        }
    }
}
