/*
 * Runs a multi-step TV purchase by handing every step decision to a PaymentContext and drawing
 * whatever that context asks for. onCreate builds an argument Bundle from the launching intent and
 * the client configuration, starts the context, and feeds it a Start transition. The context
 * answers through stateCallback with a Bundle that ends the activity, names an error to show, or
 * names a requirement that picks a fragment or dialog. Buttons and dismissals in those screens
 * call proceed again with Cancellation, Backward, Append or Option, so control loops between
 * context and activity until a terminate bundle arrives. Report and track methods send
 * checkout-step and purchase events to AnalyticsTracker along the way.
 */
package com.zentevia.asiaplay.tv.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zentevia.asiaplay.cloud.model3.GqlOrder
import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan
import com.zentevia.asiaplay.cloud.model3.GqlPurchaseType
import com.zentevia.asiaplay.cloud.model3.type.GqlOrderStatus
import com.zentevia.asiaplay.cloud.model3.type.PricePlanLabel
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog
import com.zentevia.asiaplay.tv.dialog.PacManLoadingDialog
import com.zentevia.asiaplay.tv.dialog.payment3.PaymentAccountBlockedDialogFragment
import com.zentevia.asiaplay.tv.dialog.payment3.PaymentResultDialog
import com.zentevia.asiaplay.tv.dialog.payment3.PaymentUpdateMobileDialogFragment
import com.zentevia.asiaplay.tv.fragment.payment3.PaymentMethodFragment
import com.zentevia.asiaplay.tv.fragment.payment3.PaymentOtpTriggerFragment
import com.zentevia.asiaplay.tv.fragment.payment3.PaymentPlanFragment
import com.zentevia.asiaplay.tv.fragment.payment3.PaymentSMSQRCodeFragment
import com.zentevia.asiaplay.tv.fragment.payment3.PaymentWithOneClickPayFragment
import com.zentevia.asiaplay.tv.fragment.payment3.TheOnlyPaymentMethodConfirmFragment
import com.zentevia.asiaplay.tv.interfaces.IPaymentQRCodeListener
import com.zentevia.asiaplay.tv.interfaces.IPaymentResultDialogListener
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener
import com.zentevia.asiaplay.tv.interfaces.OnGetResourceListener
import com.zentevia.asiaplay.tv.media.MediaPaymentHandler
import com.zentevia.asiaplay.tv.models.ProgramMediaModel
import com.zentevia.asiaplay.tv.payment3.PaymentConstants
import com.zentevia.asiaplay.tv.payment3.PaymentContext
import com.zentevia.asiaplay.tv.payment3.PaymentContextFactory
import com.zentevia.asiaplay.tv.payment3.PaymentRequirement
import com.zentevia.asiaplay.tv.payment3.TransitionCondition
import com.zentevia.asiaplay.tv.task.ToDoTask
import com.zentevia.asiaplay.tv.utils.RecordHelper
import com.zentevia.asiaplay.xl.tv.R

/**
 * Hosts the payment flow: a PaymentContext state machine decides each step, and this activity
 * shows whatever fragment or dialog the step asks for. Every user action is sent back through
 * mPaymentContext.proceed with stateCallback, so the loop stays driven by the context.
 */
class PaymentActivity : NewBaseFragmentActivity() {
    /**
     * Assigned only in onCreate, and read by every proceed call and by each report method's
     * backward check; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mPaymentContext: PaymentContext<*, *>

    /**
     * Checks keys in a fixed priority: TERMINATE, then ERROR_TYPE, then REQUIREMENT. A bundle
     * holding both an error and a requirement only shows the error, and a bundle with none of the
     * three only dismisses the loading dialog.
     */
    val stateCallback: (Bundle) -> Unit = stateCallback@{ stateInfo: Bundle ->
        PacManLoadingDialog.dismissInstance()
        if (stateInfo.getBoolean("TERMINATE")) {
            finish()
            return@stateCallback
        }
        if (stateInfo.containsKey("ERROR_TYPE")) {
            showPaymentError(stateInfo)
            return@stateCallback
        }
        if (stateInfo.containsKey("REQUIREMENT")) {
            doPaymentRequirement(stateInfo)
            return@stateCallback
        }
    }

    private fun cancelPayment() {
        // Sends Cancellation with an empty bundle. Every outcome of the error, timeout,
        // account-blocked and result dialogs ends here, as does the SignIn requirement.
        mPaymentContext.proceed(setOf(TransitionCondition.Cancellation), Bundle(), stateCallback)
    }

    /**
     * Public entry that shows the same error dialog as the ERROR_TYPE branch of stateCallback.
     */
    fun handlePaymentError(data: Bundle) {
        showPaymentError(data)
    }

    /**
     * Picks title and message from the ERROR_TYPE prefix, with IndiHome_ and FirstMedia_ types
     * using their own strings. Missing keys read as empty strings, which do not match either
     * prefix, so they fall into the generic branch.
     */
    private fun showPaymentError(data: Bundle) {
        val errorType = data.getString("ERROR_TYPE", "")
        val errorCode = data.getString("ERROR_CODE", "")
        CPLog.debugValue(TAG, "doPaymentErrorHandle $errorType")
        var message: String? = null
        var title: String? = null

        // Example: type "IndiHome_x" with code "otpCodeNotAvailable" gives the invalid-OTP text,
        // an unlisted code "E12" gives the failed body followed by " (E12)", and an empty code
        // adds no suffix. A type containing notFoundAvailablePricePlan overrides the code
        // entirely.
        if (errorType.startsWith("IndiHome_")) {
            title = getString(R.string.IndiHome_OTPverification_Failed_Subject)
            message = if (errorType.contains("notFoundAvailablePricePlan")) {
                getString(R.string.payment_no_plans)
            } else {
                when (errorCode) {
                    "otpCodeNotAvailable" -> getString(R.string.IndiHome_OTPverification_Invalid)
                    "removeOTPNotAvailable" -> getString(R.string.IndiHome_Error_Relaunch)
                    "userNotBeenVerified" -> getString(R.string.IndiHome_OTPerror_NotVerifyYet)
                    else -> getString(R.string.IndiHome_OTPverification_Failed_Body) +
                            (if (errorCode.isNotEmpty()) " ($errorCode)" else "")
                }
            }
        } else if (errorType.startsWith("FirstMedia_")) {
            // This family never reads ERROR_CODE; only the no-plans check changes the body.
            title = getString(R.string.FM_Payment_Failed_Subject)
            message = if (errorType.contains("notFoundAvailablePricePlan")) {
                getString(R.string.payment_no_plans)
            } else {
                getString(R.string.FM_Payment_Failed_Body)
            }
        } else {
            // Here the no-plans case needs an exact match rather than contains, and it also swaps
            // the title to the oops text. Any other type puts the code into payment_fail_msg_cs,
            // so "42" becomes " (42)".
            title = getString(R.string.payment_transaction_failed)
            if (errorType == "notFoundAvailablePricePlan") {
                title = getString(R.string.payment_oops)
                message = getString(R.string.payment_no_plans)
            } else {
                message = String.format(
                    getString(R.string.payment_fail_msg_cs),
                    if (errorCode.isNotEmpty()) " ($errorCode)" else ""
                )
            }
        }

        // Each branch assigns message from a string resource. The dialog is the only way this
        // method advances the flow, through its three callbacks.
        if (message.isNullOrEmpty().not()) {
            // Both buttons and a dismissal send Cancellation, so the flow ends after any error
            // shown here.
            PaymentResultDialog.newInstance().showFailure(
                supportFragmentManager,
                title,
                message,
                errorType,
                object : IPaymentResultDialogListener {
                    override fun onOptionalClicked(dataObj: Bundle?) = cancelPayment()
                    override fun onDefaultClicked(dataObj: Bundle?) = cancelPayment()
                    override fun onDialogDismiss() = cancelPayment()
                }
            )
        }
    }

    /**
     * Compares REQUIREMENT with each PaymentRequirement value in turn, and an unmatched or missing
     * value does nothing. Screen steps clear the back stack before pushing, so only the current
     * step's fragment is stacked. Each fragment gets the shared context and the whole bundle b as
     * its arguments.
     */
    private fun doPaymentRequirement(b: Bundle) {
        val requirement = b.getString("REQUIREMENT")
        if (requirement == PaymentRequirement.AccountBlockingDialog.requirement) {
            showAccountBlockedDialog()
            // Reported after the dialog is shown, using the program and plan carried in the same
            // requirement bundle.
            reportBlacklistCheckout(
                applicationContext,
                b.getParcelable("PROGRAM_MODEL"),
                b.getParcelable("PRICE_PLAN")
            )
        } else if (requirement == PaymentRequirement.MobileNumberUpdateDialog.requirement) {
            showMobileNumberUpdateDialog(object : OnGetResourceListener<String> {
                // On error the context only goes Backward when FORCE_BACKWARD is set; otherwise no
                // transition is sent and the current state is kept.
                override fun onResourceError(msg: String?) {
                    CPLog.debug("showMobileNumberUpdateDialog $msg")
                    val forceBackward = b.getBoolean("FORCE_BACKWARD")
                    if (forceBackward) {
                        mPaymentContext.proceed(
                            setOf(TransitionCondition.Backward),
                            Bundle(),
                            stateCallback
                        )
                    }
                }

                override fun onResourceLoaded(mobileNumber: String) {
                    CPLog.debug("showMobileNumberUpdateDialog $mobileNumber")
                    // A confirmed number goes to the context as an Append transition, together
                    // with the mobileUpdateInit purchase action.
                    val conditions = setOf(TransitionCondition.Append)
                    val params = Bundle()
                    params.putString("MOBILE_NUMBER", mobileNumber)
                    params.putString("PURCHASE_ACTION", "mobileUpdateInit")
                    mPaymentContext.proceed(conditions, params, stateCallback)
                }
            })
            reportMobileNumberCheckout(applicationContext, b)
        } else if (requirement == PaymentRequirement.PaymentOtpTrigger.requirement) {
            // Clears earlier step fragments so a back press cannot return to a screen the context
            // has already left.
            clearBackStack()
            pushFragment(PaymentOtpTriggerFragment(mPaymentContext).apply {
                arguments = b
            })
        } else if (requirement == PaymentRequirement.CardBindingPurchaseConfirmation.requirement) {
            clearBackStack()
            pushFragment(PaymentWithOneClickPayFragment(mPaymentContext).apply {
                arguments = b
            })
        } else if (requirement == PaymentRequirement.PlanSelection.requirement) {
            clearBackStack()
            pushFragment(PaymentPlanFragment(mPaymentContext).apply {
                arguments = b
            })
            // Takes the plan list from the bundle, while reportPlanCheckout reads the program and
            // labels from the activity intent.
            reportPlanCheckout(
                applicationContext,
                b.getParcelableArrayList("PRICE_PLANS")
            )
        } else if (requirement == PaymentRequirement.PaymentMethodConfirmation.requirement) {
            clearBackStack()
            pushFragment(PaymentMethodFragment(mPaymentContext).apply {
                arguments = b
            })
            reportPaymentMethodCheckout(
                applicationContext,
                b.getParcelable<ProgramMediaModel>("PROGRAM_MODEL"),
                b.getParcelable<GqlPricePlan?>("PRICE_PLAN")
            )
        } else if (requirement == PaymentRequirement.PaymentOnlyMethodConfirmation.requirement) {
            clearBackStack()
            pushFragment(TheOnlyPaymentMethodConfirmFragment(mPaymentContext).apply {
                arguments = b
            })
            reportPaymentDetailCheckout(applicationContext, b)
        } else if (requirement == PaymentRequirement.SignIn.requirement) {
            // cancelPayment runs right after startActivity, without waiting for the sign-in
            // result, so the context leaves this flow as soon as the sign-in screen opens.
            clearBackStack()
            launchSsoActivity(b)
            cancelPayment()
        } else if (requirement == PaymentRequirement.QRCodeMethodDisplay.requirement) {
            // SMS_MESSAGE is written into b before b is set as the QR fragment's arguments. An
            // empty URL leaves the key absent.
            val qrcodeUrl = b.getString("QRCODE_URL", "")
            if (qrcodeUrl.isNotEmpty()) {
                b.putString(
                    "SMS_MESSAGE",
                    String.format(getString(R.string.payment_sms_message), qrcodeUrl)
                )
            }
            clearBackStack()
            val qrcodeListener: IPaymentQRCodeListener = object : IPaymentQRCodeListener {
                // A timeout shows a dialog whose every outcome cancels, then tracks a purchase
                // event from the params the fragment supplies.
                override fun onTimeout(params: Bundle?) {
                    PaymentResultDialog.newInstance().showTimeout(
                        supportFragmentManager,
                        object : IPaymentResultDialogListener {
                            override fun onOptionalClicked(dataObj: Bundle?) = cancelPayment()
                            override fun onDefaultClicked(dataObj: Bundle?) = cancelPayment()
                            override fun onDialogDismiss() = cancelPayment()
                        }
                    )
                    trackOrderPurchaseEvent(applicationContext, params)
                }

                // Leaving the QR screen goes back using the auto-pick flags of the original
                // requirement bundle b, not any fragment data.
                override fun onDialogDismiss() = goBackward(b)
            }
            pushFragment(
                PaymentSMSQRCodeFragment(
                    mPaymentContext,
                    qrcodeUrl,
                    qrcodeListener
                ).apply {
                    arguments = b
                })
            reportPaymentDetailCheckout(applicationContext, b)
        } else if (requirement == PaymentRequirement.PaymentResultConfirmation.requirement) {
            // Blacks out the screen behind the result dialog; this step is skipped when maskView
            // is null.
            maskView?.apply {
                setBackgroundColor(Color.BLACK)
                visibility = View.VISIBLE
            }
            // A missing RESULT reads as false, which shows the failure dialog.
            val result = b.getBoolean("RESULT")
            val resultListener: IPaymentResultDialogListener = object : IPaymentResultDialogListener {
                // With null data the payment is cancelled. With a PROGRAM_MODEL, playback starts
                // with viewing-right verification skipped and no Cancellation is sent from here.
                // Without a model, it cancels.
                override fun onDefaultClicked(dataObj: Bundle?) {
                    if (dataObj == null) {
                        cancelPayment()
                    } else {
                        val model: ProgramMediaModel? = dataObj.getParcelable("PROGRAM_MODEL")

                        // Continue straight into playback of the purchased program
                        if (model != null) {
                            val responsibilityContext = MediaPaymentHandler.ResponsibilityContext.create()
                                .setSkipViewingRightVerification(true)
                            MediaPaymentHandler.createWith(responsibilityContext).startWatchMedia(
                                this@PaymentActivity,
                                object : MediaPaymentHandler.MediaPaymentCallback {
                                    // Playback results only matter for the parental-control
                                    // requirement; interruptions are ignored.
                                    override fun onResult(bundle: Bundle?, actionRequirement: String?) = broadcastParentalControl(actionRequirement)
                                    override fun onInterruption(state: String?) {}
                                },
                                model
                            )
                        }

                        if (model == null) {
                            cancelPayment()
                        }
                    }
                }

                override fun onOptionalClicked(dataObj: Bundle?) = cancelPayment()
                override fun onDialogDismiss() = cancelPayment()
            }
            // Success passes the whole bundle to the dialog. Failure builds its text the same way
            // as the generic branch of showPaymentError, with the optional code in parentheses.
            if (result) {
                PaymentResultDialog.newInstance()
                    .showSuccess(supportFragmentManager, b, resultListener)
            } else {
                val errorCode = b.getString("ERROR_CODE", "")
                val message = String.format(
                    getString(R.string.payment_fail_msg_cs),
                    if (errorCode.isNotEmpty()) " ($errorCode)" else ""
                )
                PaymentResultDialog.newInstance()
                    .showFailure(supportFragmentManager, description = message, listener = resultListener)
            }
            // Tracked for both success and failure. The success flag comes from the order status,
            // not from RESULT.
            trackOrderPurchaseEvent(applicationContext, b)
        } else if (requirement == PaymentRequirement.ProcessingAlert.requirement) {
            // ALERT_ISSUE picks the alert, and unknown values do nothing. None of these branches
            // calls proceed, and the dialogs get null listeners.
            when (b.getString("ALERT_ISSUE")) {
                "accountConnectionIssue" -> showBillingErrorDialog()
                "commonIssue" -> showCommonErrorDialog()
                "progressingDisplay" ->
                    if (b.getString("PROGRESS_DIALOG") == PaymentConstants.ProgressDialogAction.SHOW.value) {
                        PacManLoadingDialog.showInActivity(this)
                    } else {
                        PacManLoadingDialog.dismissInstance()
                    }
                "billingPurchaseDisplaying" -> {
                    PacManLoadingDialog.showInActivity(this)
                    reportPaymentDetailCheckout(applicationContext, b)
                }
                else -> {}
            }
            // Checked for every ProcessingAlert whatever ALERT_ISSUE is, and tracked only when the
            // key is present.
            b.getString("BILLING_RESPONSE_CODE")?.also { response ->
                trackBillingResponse(applicationContext, response)
            }
        }
    }

    /**
     * The plan is read as Parcelable and cast, so a value that is not a GqlPricePlan gives a null
     * plan id in the SSO intent. PAY_PLAN_ID is the same key onCreate reads from its own intent.
     */
    private fun launchSsoActivity(data: Bundle) {
        val pricePlan = data.getParcelable<Parcelable>("PRICE_PLAN") as? GqlPricePlan
        val pricePlanId = pricePlan?.id

        val intent = Intent().apply {
            setClass(applicationContext, SSOActivity::class.java)
            putExtra("EXTRA_DEEP_LINK_ACTION", "ALL_PLAN")
            putExtra("EXTRA_SSO_PAGE", "SSO_PAGE_WELCOME")
            putExtra("EXTRA_FROM_DEEP_LINK", true)
            putExtra(PAY_PLAN_ID, pricePlanId)
        }
        startActivity(intent)
    }

    /**
     * A null bundle reads both flags as false. Example: PAYMENT_METHOD_IS_AUTO_PICKED true sends
     * {Backward, Option}, otherwise {Backward}; the price-plan flag is forwarded in both cases.
     */
    private fun goBackward(data: Bundle?) {
        val isPricePlanAutoPicked: Boolean = data?.getBoolean("PRICE_PLAN_IS_AUTO_PICKED") ?: false
        val isPaymentMethodAutoPicked: Boolean = data?.getBoolean("PAYMENT_METHOD_IS_AUTO_PICKED") ?: false

        var transitionCondition: Set<TransitionCondition> = setOf(TransitionCondition.Backward)
        if (isPaymentMethodAutoPicked) {
            transitionCondition = setOf(TransitionCondition.Backward, TransitionCondition.Option)
        }
        val bundle = Bundle()
        bundle.putBoolean("PRICE_PLAN_IS_AUTO_PICKED", isPricePlanAutoPicked)
        mPaymentContext.proceed(transitionCondition, bundle, stateCallback)
    }

    /**
     * TextUtils.equals gives false for a null requirement here, so only an exact
     * PARENTAL_CONTROL_SETUP match sends the local broadcast.
     */
    private fun broadcastParentalControl(actionRequirement: String?) {
        if (TextUtils.equals(
                actionRequirement,
                "PARENTAL_CONTROL_SETUP"
            )
        ) {
            val intent = Intent("ACTION_OPEN_PARENTAL_CONTROL_PAGE")
            LocalBroadcastManager.getInstance(CPApplication.getAppContext()).sendBroadcast(intent)
        }
    }

    /**
     * Skips the dialog once the activity is destroyed. The dialog has no listener, so closing it
     * sends no transition to the context.
     */
    private fun showCommonErrorDialog() {
        if (PageLifeUtils.isActivityDestroyed(this)) return
        Message2ButtonsDialog.newInstance().showWithButtons(
            supportFragmentManager, false,
            getString(R.string.payment_oops),
            getString(R.string.payment_general_error),
            null,
            getString(R.string.payment_general_ok),
            null
        )
    }

    /**
     * Same guard and shape as the common error dialog, with the in-app billing warning as its
     * body.
     */
    private fun showBillingErrorDialog() {
        if (PageLifeUtils.isActivityDestroyed(this)) return
        Message2ButtonsDialog.newInstance().showWithButtons(
            supportFragmentManager, false,
            getString(R.string.payment_oops),
            getString(R.string.payment_google_iap_warning),
            null,
            getString(R.string.payment_general_ok),
            null
        )
    }

    /**
     * Wraps the caller's listener and forwards both callbacks unchanged.
     */
    private fun showMobileNumberUpdateDialog(onGetResourceListener: OnGetResourceListener<String>) {
        PaymentUpdateMobileDialogFragment().show(
            supportFragmentManager,
            object : OnGetResourceListener<String> {
                override fun onResourceError(msg: String?) = onGetResourceListener.onResourceError(msg)
                override fun onResourceLoaded(mobileNumber: String) =
                    onGetResourceListener.onResourceLoaded(mobileNumber)
            }
        )
    }

    /**
     * All three dialog outcomes end the payment.
     */
    private fun showAccountBlockedDialog() {
        PaymentAccountBlockedDialogFragment().show(
            supportFragmentManager,
            object : IPopupDialogWith2ButtonsListener {
                override fun onPositiveClick() = cancelPayment()
                override fun onNegativeClick() = cancelPayment()
                override fun onDialogDismiss() = cancelPayment()
            })
    }

    /**
     * Sends a BillingResponse event; the response code is added only when non-null.
     */
    private fun trackBillingResponse(context: Context, responseCode: String?) {
        var eventBuilder = AnalyticsEventProperties.Builder()
        if (responseCode != null) {
            eventBuilder = eventBuilder.withResponseCode(responseCode)
        }
        val props = eventBuilder.build()
        AnalyticsTracker.getInstance().trackEvent(context, "BillingResponse", props)
    }

    /**
     * Checkout step 4. A consumable plan with a non-empty program id reports the program as TVOD;
     * otherwise the plan's id and title are reported as SVOD.
     */
    private fun reportMobileNumberCheckout(context: Context, params: Bundle?) {
        // No checkout tracking while navigating backward
        val stopTrack = mPaymentContext.state.conditions?.contains(TransitionCondition.Backward) ?: false
        if (stopTrack) return

        val mediaModel = params?.getParcelable<ProgramMediaModel?>("PROGRAM_MODEL")
        val pricePlan = params?.getParcelable<GqlPricePlan?>("PRICE_PLAN")
        val chosedMethod = params
            ?.getParcelable<com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod?>("PAYMENT_METHOD")
        // Example: method code "OVO" with id "7" gives "OVO_7"; no method gives an empty code.
        val paymentChannelCode = if (chosedMethod == null) "" else "${chosedMethod.code}_${chosedMethod.id}"
        val itemCategory: String
        val itemId: String?
        val itemTitle: String?
        if (GqlPurchaseType.CONSUMABLE === pricePlan?.purchaseType && !TextUtils.isEmpty(mediaModel?.programId)) {
            itemCategory = "TVOD"
            itemId = mediaModel?.programId
            itemTitle = mediaModel?.title
        } else {
            itemCategory = "SVOD"
            itemId = pricePlan?.id
            itemTitle = pricePlan?.title?.title
        }
        trackCheckoutEvent(
            context,
            itemCategory,
            itemId,
            itemTitle,
            ANALYTICS_EVENT_PAYMENT_CHECKOUT_PROGRESS,
            4,
            "paymentmobilenumber",
            paymentChannelCode
        )
    }

    /**
     * Checkout step 5, using the same TVOD/SVOD rule and no payment channel code.
     */
    private fun reportBlacklistCheckout(context: Context, mediaModel: ProgramMediaModel?, pricePlan: GqlPricePlan?) {
        val stopTrack = mPaymentContext.state.conditions?.contains(TransitionCondition.Backward) ?: false
        if (stopTrack) return

        val itemCategory: String
        val itemId: String?
        val itemTitle: String?
        if (GqlPurchaseType.CONSUMABLE === pricePlan?.purchaseType &&
            !TextUtils.isEmpty(mediaModel?.programId)
        ) {
            itemCategory = "TVOD"
            itemId = mediaModel?.programId
            itemTitle = mediaModel?.title
        } else {
            itemCategory = "SVOD"
            itemId = pricePlan?.id
            itemTitle = pricePlan?.title?.title
        }
        trackCheckoutEvent(
            context,
            itemCategory, itemId, itemTitle,
            ANALYTICS_EVENT_PAYMENT_CHECKOUT_PROGRESS,
            5, "paymentblacklist"
        )
    }

    /**
     * Checkout step 3, shared by the only-method confirmation, QR display and billing-display
     * steps. The backward check runs before the null-params check.
     */
    private fun reportPaymentDetailCheckout(context: Context, params: Bundle?) {
        val stopTrack = mPaymentContext.state.conditions?.contains(TransitionCondition.Backward) ?: false
        if (stopTrack) return
        if (params == null) return

        // The program comes from the activity intent, not from params, unlike the plan and method.
        val mediaModel =
            intent.getParcelableExtra<ProgramMediaModel?>("PROGRAM_MODEL")
        val pricePlan = params.getParcelable<Parcelable>("PRICE_PLAN") as? GqlPricePlan
        val chosedMethod = params.getParcelable<Parcelable>("PAYMENT_METHOD") as? GqlPaymentMethod
        val paymentChannelCode = if (chosedMethod == null) "" else "${chosedMethod.code}_${chosedMethod.id}"
        val itemCategory: String
        val itemId: String?
        val itemTitle: String?
        if (GqlPurchaseType.CONSUMABLE === pricePlan?.purchaseType && mediaModel?.programId != null) {
            itemCategory = "TVOD"
            itemId = mediaModel.programId
            itemTitle = mediaModel.title
        } else {
            itemCategory = "SVOD"
            itemId = pricePlan?.id
            itemTitle = pricePlan?.title?.title
        }
        // An auto-picked method is reported as the "confirm" option instead of "paymentdetail".
        val autoPicked = params.getBoolean("PAYMENT_METHOD_IS_AUTO_PICKED")
        trackCheckoutEvent(
            context,
            itemCategory, itemId, itemTitle,
            ANALYTICS_EVENT_PAYMENT_CHECKOUT_PROGRESS,
            3, if (autoPicked) "confirm" else "paymentdetail",
            paymentChannelCode
        )
    }

    /**
     * Checkout step 2, with the program and plan passed in from the requirement bundle.
     */
    private fun reportPaymentMethodCheckout(context: Context, mediaModel: ProgramMediaModel?, pricePlan: GqlPricePlan?) {
        val stopTrack = mPaymentContext.state.conditions?.contains(TransitionCondition.Backward) ?: false
        if (stopTrack) return

        val itemCategory: String
        val itemId: String?
        val itemTitle: String?
        if (GqlPurchaseType.CONSUMABLE === pricePlan?.purchaseType &&
            !TextUtils.isEmpty(mediaModel?.programId)
        ) {
            itemCategory = "TVOD"
            itemId = mediaModel?.programId
            itemTitle = mediaModel?.title
        } else {
            itemCategory = "SVOD"
            itemId = pricePlan?.id
            itemTitle = pricePlan?.title?.title
        }
        trackCheckoutEvent(
            context,
            itemCategory, itemId, itemTitle,
            ANALYTICS_EVENT_PAYMENT_CHECKOUT_PROGRESS,
            2, "paymentmethod"
        )
    }

    /**
     * Checkout step 1. The default plan is the first available one, but a consumable plan replaces
     * it when the intent's program has an id.
     */
    private fun reportPlanCheckout(context: Context, pricePlanList: List<GqlPricePlan>?) {
        val stopTrack = mPaymentContext.state.conditions?.contains(TransitionCondition.Backward) ?: false
        if (stopTrack) return

        val mediaModel =
            intent.getParcelableExtra<ProgramMediaModel?>("PROGRAM_MODEL")
        val priceLabelNames =
            intent.getStringArrayListExtra("PRICE_PLAN_LABELS")

        var defaultPlan = pricePlanList?.firstOrNull {
            it.available == true
        }
        val consumablePlan = pricePlanList?.firstOrNull {
            GqlPurchaseType.CONSUMABLE === it.purchaseType
        }
        // A program with a consumable plan is reported as a rental
        val isConsumable = !TextUtils.isEmpty(mediaModel?.programId) && consumablePlan !== null
        if (isConsumable) {
            defaultPlan = consumablePlan
        }

        val itemCategory: String = if (isConsumable) "TVOD" else "SVOD"
        val itemId: String? = if (isConsumable) mediaModel?.programId else defaultPlan?.id
        val itemTitle: String? =
            if (isConsumable) mediaModel?.title else defaultPlan?.title?.title

        // The intro option is chosen only when the intent's labels include the INTRO name; a
        // missing list gives "paymentplan".
        val checkoutOption: String = when {
            priceLabelNames?.contains(PricePlanLabel.INTRO.name) ?: false -> "planintro"
            else -> "paymentplan"
        }

        trackCheckoutEvent(
            context, itemCategory, itemId, itemTitle,
            ANALYTICS_EVENT_PAYMENT_CHECKOUT_PROGRESS, 1, checkoutOption
        )
    }

    /**
     * Category, item, option, step and channel code are always set, even when null. Price,
     * currency, order id and success are added only when non-null, and success becomes 1 or 0 as a
     * Long.
     */
    private fun trackCheckoutEvent(
        context: Context,
        itemCategory: String?,
        itemId: String?,
        itemTitle: String?,
        event: String,
        checkoutStep: Int,
        checkoutOption: String?,
        paymentChannelCode: String? = null,
        orderId: String? = null,
        price: Double? = null,
        currency: String? = null,
        success: Boolean? = null
    ) {
        var eventBuilder = AnalyticsEventProperties.Builder()
            .withCheckoutOption(checkoutOption)
            .withCheckoutStep(checkoutStep)
            .withItemCategory(itemCategory)
            .withItemId(itemId)
            .withItemName(itemTitle)
            .withPaymentChannelCode(paymentChannelCode)

        if (price != null) {
            eventBuilder = eventBuilder.withPrice(price)
        }
        if (currency != null) {
            eventBuilder = eventBuilder.withCurrency(currency)
        }
        if (orderId != null) {
            eventBuilder = eventBuilder.withOrderId(orderId)
        }
        if (success != null) {
            eventBuilder = eventBuilder.withSuccess(if (success) 1.toLong() else 0.toLong())
        }

        val props = eventBuilder.build()
        AnalyticsTracker.getInstance().trackEvent(context, event, props)
    }

    /**
     * The plan comes from ORDER rather than PRICE_PLAN. Step 0 and an empty option mark this as a
     * purchase event, not a checkout step.
     */
    private fun trackOrderPurchaseEvent(context: Context, params: Bundle?) {
        val mediaModel = params?.getParcelable<ProgramMediaModel?>("PROGRAM_MODEL")
        val order = params?.getParcelable<GqlOrder>("ORDER")
        val pricePlan = order?.pricePlan
        val chosedMethod = params?.getParcelable<GqlPaymentMethod?>("PAYMENT_METHOD")

        val itemCategory: String
        val itemId: String?
        val itemTitle: String?
        if (GqlPurchaseType.CONSUMABLE === pricePlan?.purchaseType && mediaModel?.programId != null) {
            itemCategory = "TVOD"
            itemId = mediaModel.programId
            itemTitle = mediaModel.title
        } else {
            itemCategory = "SVOD"
            itemId = pricePlan?.id
            itemTitle = pricePlan?.title?.title
        }
        val paymentChannelCode = if (chosedMethod == null) "" else "${chosedMethod.code}_${chosedMethod.id}"
        val orderId = order?.id
        val price = order?.calculatedPrice?.toDouble()
        val currency = order?.currency?.name
        // A missing order compares as not ACTIVE, giving false rather than null, so a success
        // value of 0 is always sent.
        val success = order?.status === GqlOrderStatus.ACTIVE
        trackCheckoutEvent(
            context,
            itemCategory, itemId, itemTitle,
            ANALYTICS_EVENT_ECOMMERCE_PURCHASE,
            0, "",
            paymentChannelCode,
            orderId, price, currency,
            success
        )
    }

    /**
     * Copies the program, labels and plan id from the intent into the start arguments, so
     * fragments see them in their requirement bundles.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val config = RecordHelper.getClientConfigurations()
        val mediaModel = intent.getParcelableExtra<ProgramMediaModel>("PROGRAM_MODEL")
        val priceLabelNames = intent.getStringArrayListExtra("PRICE_PLAN_LABELS")
        val pricePlanId = intent.getStringExtra(PAY_PLAN_ID)

        val args = Bundle()
        args.putParcelable("PROGRAM_MODEL", mediaModel)
        args.putStringArrayList("PRICE_PLAN_LABELS", priceLabelNames)
        args.putString(PAY_PLAN_ID, pricePlanId)

        // toBooleanStrictOrNull accepts only "true" or "false", so "TRUE", a missing toggle or
        // missing config all give false.
        val supportDirectPay = config?.componentToggleConfigurationList
            ?.find { directPay ->
                directPay.type == COMPONENT_TOGGLE_TYPE_SAVED_CC_DIRECT_PAY
            }
            ?.value
            ?.toBooleanStrictOrNull() ?: false
        args.putBoolean("SUPPORT_USER_BINDING_PAYMENT_METHOD", supportDirectPay)

        // mPaymentContext is assigned here and must exist before any callback or report method
        // reads it. The loading dialog shown at Start is dismissed by stateCallback.
        mPaymentContext = PaymentContextFactory
            .createPaymentContext(applicationContext)
            .apply {
                // Inside apply, proceed is the new context's own; the lambda shows the loading
                // dialog and then sends the supplied params as a Start transition.
                start(
                    this@PaymentActivity, args,
                    { params ->
                        PacManLoadingDialog.showInActivity(this@PaymentActivity)
                        proceed(setOf(TransitionCondition.Start), params, stateCallback)
                    }
                )
            }
    }

    /**
     * Sent on every destroy, whatever the payment outcome, after the base class has run its own
     * teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(CPApplication.getInstance())
            .sendBroadcast(
                Intent("ACTION_SYNC_PAYMENT_STATUS")
            )
    }

    /**
     * Handles no polled objects.
     */
    override fun handlePoll(o: Any?): Boolean = false

    /**
     * Returns the class's simple name.
     */
    fun getThreadName(): String = javaClass.simpleName

    /**
     * Rejects every to-do task.
     */
    override fun accept(toDoTask: ToDoTask?): Boolean = false

    companion object {
        private const val COMPONENT_TOGGLE_TYPE_SAVED_CC_DIRECT_PAY = "saved_credit_card_direct_pay"
        const val ANALYTICS_EVENT_PAYMENT_CHECKOUT_PROGRESS = "checkout_progress"
        const val ANALYTICS_EVENT_ECOMMERCE_PURCHASE = "ecommerce_purchase"
        /**
         * Extra key shared by the launching intent, the start arguments and the SSO intent.
         */
        const val PAY_PLAN_ID = "PRICE_PLAN_ID"
    }
}
