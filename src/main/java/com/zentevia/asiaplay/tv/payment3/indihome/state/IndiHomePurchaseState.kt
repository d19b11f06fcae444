/*
 * Runs the purchase step of an IndiHome payment flow. resolveNext keeps the flow in this state
 * only when the context holds an order id. execute then picks one of five helper procedures from
 * the PURCHASE_ACTION string in the input bundle: phone update with OTP, OTP trigger, OTP resend,
 * direct charge or OTP confirmation. OTP procedures answer through callback with a bundle that
 * routes the screen to OTP counting or to an error. A successful charge or OTP confirmation calls
 * invokeNext with an empty bundle to move the flow on. The inFlight flag is shared by directCharge
 * and otpConfirm, so one of them that arrives while either is waiting for its result is dropped
 * with no callback.
 */
package com.zentevia.asiaplay.tv.payment3.indihome.state

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.CPApplication
import com.zentevia.asiaplay.tv.payment3.PaymentRequirement
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentAdvancedHelper
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentContext
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentTransitionTable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds no order data of its own; every value it reports comes from the shared
 * IndiHomePaymentContext or from the incoming bundle.
 */
class IndiHomePurchaseState : PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable>() {

    private val tag = IndiHomePurchaseState::class.java.simpleName
    // Guards against starting a second charge or OTP confirmation while one is pending
    private val inFlight = AtomicBoolean(false)

    /**
     * Returns this to stay in the purchase state when the order id is present. For an id of "" or
     * null, isNullOrEmpty is true, so the callback gets ERROR_TYPE IndiHome_notFoundOrderId and
     * the method returns null.
     */
    override fun resolveNext(context: IndiHomePaymentContext, input: Bundle, callback: (Bundle) -> Unit): PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable>? {
        if(context.orderId.isNullOrEmpty()){
            val outputParams = Bundle().apply {
                putString("ERROR_TYPE", "IndiHome_notFoundOrderId")
            }
            callback(outputParams)
            return null
        }
        return this
    }

    /**
     * Does nothing on entry; all requests are handled per action in execute.
     */
    override fun enter(context: IndiHomePaymentContext) {
    }

    override fun execute(
        context: IndiHomePaymentContext,
        input: Bundle,
        activity: FragmentActivity?,
        invokeNext: (Bundle) -> Unit,
        callback: (Bundle) -> Unit
    ) {
        // resolveNext already rejects a null or empty order id; this return only covers a null id and
        // ends the step with no callback.
        val orderId = context.orderId ?: return

        // A missing or unmatched action matches no branch, so neither invokeNext nor callback is
        // called.
        when (input.getString("PURCHASE_ACTION")) {
            "mobileUpdateInit" -> {

                // getString returns null when the key is absent, and that null is passed on to the
                // helper as it stands.
                val mobileNumber = input.getString("MOBILE_NUMBER")

                IndiHomePaymentAdvancedHelper.updateIndiHomeUserPhoneNumberAndSendOtp(CPApplication.getAppContext(), orderId, mobileNumber, object : IndiHomePaymentAdvancedHelper.IndihomeOTPProcedureListener{
                    override fun onSuccess(mobileNumber: String) {
                        // The success bundle carries the number the helper reports back, not the
                        // one read from the input.
                        CPLog.debugValue(tag, "succeed, mobileNumber: $mobileNumber")
                        val outputParams = Bundle().apply {
                            // PROGRAM_MODEL is added only when programMedia is set, while the
                            // price plan and payment method are put in even when null.
                            context.programMedia?.let { programMediaModel -> putParcelable("PROGRAM_MODEL", programMediaModel) }
                            putParcelable("PRICE_PLAN", context.selectedPricePlan)
                            putParcelable("PAYMENT_METHOD", context.selectedPaymentMethod)
                            putString("MOBILE_NUMBER", mobileNumber)
                            putBoolean("FORWARD_TO_OTP_COUNTING", true)
                            // The PaymentOtpTrigger requirement, together with
                            // FORWARD_TO_OTP_COUNTING, asks the receiver to open OTP entry.
                            putString("REQUIREMENT", PaymentRequirement.PaymentOtpTrigger.requirement)
                        }
                        callback(outputParams)
                    }

                    override fun onError(errorCode: String?) {
                        CPLog.debugValue(tag, "failed, errorCode: $errorCode")
                        // sendErrorBundle turns the error code into the bundle, and this branch
                        // passes it on unchanged.
                        IndiHomePaymentAdvancedHelper.sendErrorBundle(errorCode) { errorBundle ->
                            callback(errorBundle)
                        }
                    }

                })
            }
            "otpInit" -> {
                IndiHomePaymentAdvancedHelper.triggerOTPPaymentDetailProcedure(CPApplication.getAppContext(), orderId, object : IndiHomePaymentAdvancedHelper.IndihomeOTPProcedureListener{
                    override fun onSuccess(mobileNumber: String) {
                        CPLog.debugValue(tag, "succeed, mobileNumber: $mobileNumber")
                        val outputParams = Bundle().apply {
                            context.programMedia?.let { programMediaModel -> putParcelable("PROGRAM_MODEL", programMediaModel) }
                            putParcelable("PRICE_PLAN", context.selectedPricePlan)
                            putParcelable("PAYMENT_METHOD", context.selectedPaymentMethod)
                            putString("MOBILE_NUMBER", mobileNumber)
                            putBoolean("FORWARD_TO_OTP_COUNTING", true)

                            // Unlike mobileUpdateInit, this branch copies the calculated price and
                            // the auto-picked flag from the input so they reach the OTP screen.
                            // getBoolean gives false when the flag is absent.
                            putParcelable("CALCULATED_PRICE", input.getParcelable("CALCULATED_PRICE"))
                            putBoolean("PAYMENT_METHOD_IS_AUTO_PICKED", input.getBoolean("PAYMENT_METHOD_IS_AUTO_PICKED"))
                            putString("REQUIREMENT", PaymentRequirement.PaymentOtpTrigger.requirement)
                        }
                        callback(outputParams)
                    }

                    override fun onError(errorCode: String?) {
                        CPLog.debugValue(tag, "failed, errorCode: $errorCode")
                        IndiHomePaymentAdvancedHelper.sendErrorBundle(errorCode) { errorBundle ->
                            if (TextUtils.equals(errorBundle.getString("REQUIREMENT"), PaymentRequirement.MobileNumberUpdateDialog.requirement)) {
                                errorBundle.putBoolean("FORCE_BACKWARD", true)
                            }
                            callback(errorBundle)
                        }
                    }

                })
            }
            "directCharge" -> {
                // While a charge or OTP confirmation is pending, this request returns without any
                // callback.
                if (inFlight.get()) return
                inFlight.set(true)
                IndiHomePaymentAdvancedHelper.confirmDirectChargePaymentProcedure(CPApplication.getAppContext(), orderId) { result, errorCode ->
                    inFlight.set(false)
                    if (result != null) {
                        // Only whether result is null matters; its content is not forwarded, and
                        // the next state gets an empty bundle.
                        invokeNext(Bundle())
                    } else {
                        val outputParams = Bundle().apply {
                            putString("ERROR_TYPE", "IndiHome_chargeFailed")
                            // errorCode may be null, and then ERROR_CODE is stored as null.
                            putString("ERROR_CODE", errorCode)
                        }
                        callback(outputParams)
                    }
                }
            }
            "otpResend" -> {
                // Builds the same success bundle as otpInit, but the error path passes the
                // helper's bundle on without the FORCE_BACKWARD check.
                IndiHomePaymentAdvancedHelper.resendIndiHomePaymentOTP(CPApplication.getAppContext(), orderId, object : IndiHomePaymentAdvancedHelper.IndihomeOTPProcedureListener{
                    override fun onSuccess(mobileNumber: String) {
                        CPLog.debugValue(tag, "succeed, mobileNumber: $mobileNumber")
                        val outputParams = Bundle().apply {
                            context.programMedia?.let { programMediaModel -> putParcelable("PROGRAM_MODEL", programMediaModel) }
                            putParcelable("PRICE_PLAN", context.selectedPricePlan)
                            putParcelable("PAYMENT_METHOD", context.selectedPaymentMethod)
                            putString("MOBILE_NUMBER", mobileNumber)
                            putBoolean("FORWARD_TO_OTP_COUNTING", true)

                            putParcelable("CALCULATED_PRICE", input.getParcelable("CALCULATED_PRICE"))
                            putBoolean("PAYMENT_METHOD_IS_AUTO_PICKED", input.getBoolean("PAYMENT_METHOD_IS_AUTO_PICKED"))
                            putString("REQUIREMENT", PaymentRequirement.PaymentOtpTrigger.requirement)
                        }
                        callback(outputParams)
                    }

                    override fun onError(errorCode: String?) {
                        CPLog.debugValue(tag, "failed, errorCode: $errorCode")
                        IndiHomePaymentAdvancedHelper.sendErrorBundle(errorCode) { errorBundle ->
                            callback(errorBundle)
                        }
                    }

                })
            }
            "otpConfirm"  -> {

                if (inFlight.get()) return
                inFlight.set(true)
                // A missing OTP_CODE yields null, which is sent to the helper as it stands.
                val otpCode = input.getString("OTP_CODE")
                IndiHomePaymentAdvancedHelper.confirmOtpPaymentProcedure(CPApplication.getAppContext(), orderId, otpCode) { result, errorCode ->
                    inFlight.set(false)
                    if (result != null) {
                        invokeNext(Bundle())
                    } else {
                        // Only the code userNotBeenVerified leads to the account blocking dialog,
                        // with no ERROR_TYPE. Any other code, null included, becomes
                        // IndiHome_chargeFailed.
                        if (TextUtils.equals(errorCode, "userNotBeenVerified")) {
                            val outputParams = Bundle().apply {
                                putString("REQUIREMENT", PaymentRequirement.AccountBlockingDialog.requirement)
                            }
                            callback(outputParams)
                        } else {
                            val outputParams = Bundle().apply {
                                putString("ERROR_TYPE", "IndiHome_chargeFailed")
                                putString("ERROR_CODE", errorCode)
                            }
                            callback(outputParams)
                        }
                    }
                }
            }
        }



    }


}
