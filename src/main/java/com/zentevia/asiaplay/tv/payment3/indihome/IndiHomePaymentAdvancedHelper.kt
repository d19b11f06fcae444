/*
 * Runs the IndiHome OTP and direct-charge payment requests for an order and turns server failures
 * into short error strings. Each request method builds an IndiHomePaymentApiService and sends an
 * OrderIdWithOtpParam for the order. It reports back through either an
 * IndihomeOTPProcedureListener or a responder lambda. The init, trigger and resend methods share
 * one mapping of server codes 850106, 850107, 850108, 850112, 850113 and 850114 onto names such as
 * notFoundCellPhone. sendErrorBundle then turns those names into a dialog requirement or a generic
 * error Bundle. The object declares no fields, so each call stands on its own parameters.
 */
package com.zentevia.asiaplay.tv.payment3.indihome

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.zentevia.asiaplay.cloud.ServiceGenerator
import com.zentevia.asiaplay.cloud.apiparam.OrderIdWithOtpParam
import com.zentevia.asiaplay.cloud.apiservice.IndiHomePaymentApiService
import com.zentevia.asiaplay.cloud.callback.CompatibleApiResponseCallback
import com.zentevia.asiaplay.cloud.error.ErrorWarning
import com.zentevia.asiaplay.cloud.model.APIError
import com.zentevia.asiaplay.cloud.model.ConfirmIndiHomeOrderResult
import com.zentevia.asiaplay.cloud.model.IndiHomePaymentDirectChargeResult
import com.zentevia.asiaplay.cloud.model.InitIndiHomeOrderResult
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import com.zentevia.asiaplay.tv.payment3.BasePaymentAdvancedHelper
import com.zentevia.asiaplay.tv.payment3.PaymentRequirement
import org.json.JSONObject

object IndiHomePaymentAdvancedHelper: BasePaymentAdvancedHelper() {
    /**
     * Calls initIndiHomeOrder with the order id plus the given cellphone. The listener then gets
     * either the mobile from the result or an error name, a warning-derived code, or null.
     */
    fun updateIndiHomeUserPhoneNumberAndSendOtp(
        context: Context?,
        orderId: String?,
        number: String?,
        listener: IndihomeOTPProcedureListener?
    ) {
        // A null context, orderId or number returns before any request is made. The listener is
        // then never called, so a caller waiting on it gets no callback at all.
        context ?: return
        orderId ?: return
        number ?: return
        val apiService: IndiHomePaymentApiService = ServiceGenerator.createService(IndiHomePaymentApiService::class.java)
        // Only this entry point sets cellphone. triggerOTPPaymentDetailProcedure sends the same
        // init call with the order id alone.
        val param = OrderIdWithOtpParam(orderId)
        param.cellphone = number
        val call = apiService.initIndiHomeOrder(param)
        call.enqueue(object: CompatibleApiResponseCallback<InitIndiHomeOrderResult?>() {
            override fun onSuccess(result: InitIndiHomeOrderResult?) {
                if (listener != null) {
                    // A null result or an empty mobile counts as a missing phone, so it goes
                    // down the same branch as server code
                    // 850106.
                    if (result != null && !TextUtils.isEmpty(result.mobile)) {
                        listener.onSuccess(result.mobile)
                    } else {
                        listener.onError("notFoundCellPhone")
                    }
                }
            }

            // Checks run top to bottom and the first match wins. An error that matches more than
            // one code therefore takes the earliest name in this chain.
            override fun onError(
                statusCode: Int,
                errorResponse: JSONObject?,
                errorMessage: String?,
                throwable: Throwable?
            ) {
                // If parseApiError yields null, errorCode stays null and the listener receives
                // onError(null).
                val error: APIError? = APIErrorUtils.parseApiError(errorResponse)
                var errorCode: String? = null
                if (error != null) {
                    if (APIErrorUtils.matchesErrorCode(error, "850106")) {
                        errorCode = "notFoundCellPhone"
                    } else if (APIErrorUtils.matchesAnyErrorCode(error,
                            "850113","850114")) {
                        errorCode = "cellPhoneNotAvailable"
                    } else if (APIErrorUtils.matchesAnyErrorCode(error,
                            "850107","850108")) {
                        errorCode = "purchasingBeBlocked"
                    } else if (APIErrorUtils.matchesErrorCode(error, "850112")) {
                        errorCode = "userNotBeenVerified"
                    } else {
                        // Unlisted codes fall back to the warning code, but here errorCode is set
                        // only when extras hold a partner code. Partner "P7" with code "42" gives
                        // "P7:42" and an empty partner gives "42". Missing extras or a missing
                        // partner code leave errorCode null.
                        val warning: ErrorWarning? = APIErrorUtils.toErrorWarning(error)
                        if (warning != null) {
                            val resultCode: String? = warning.code
                            if (resultCode != null) {
                                val extras: Bundle? = warning.extras
                                if (extras != null) {
                                    // Prefixes the partner's error code when one is given
                                    val partnerCode = extras.getString("BUNDLE_PARTNER_ERROR_CODE")
                                    if (partnerCode != null) {
                                        errorCode = if (partnerCode.length > 0) "$partnerCode:$resultCode" else resultCode
                                    }
                                }
                            }
                        }
                    }
                }
                // The listener is told about the failure even when no code could be derived, so
                // its onError must accept null.
                if (listener != null) {
                    listener.onError(errorCode)
                }
            }
        })
    }

    /**
     * Turns an error name from the listener methods into a Bundle for callback. Any name not
     * listed, including null and partner-prefixed codes such as "P7:42", reaches the else branch
     * and is carried under ERROR_CODE exactly as given.
     */
    fun sendErrorBundle(errorCode: String?, callback: (Bundle) -> Unit) {
        // Known phone and account errors map to a dialog requirement, others to a generic error
        when (errorCode) {
            "cellPhoneNotAvailable",
            "notFoundCellPhone" -> {
                val bundle = Bundle()
                // Only REQUIREMENT is set and no error code goes into this bundle. The receiver
                // therefore cannot tell notFoundCellPhone from cellPhoneNotAvailable.
                val requirement = PaymentRequirement.MobileNumberUpdateDialog.requirement
                bundle.putString(
                    "REQUIREMENT",
                    requirement
                )
                callback.invoke(bundle)
            }
            "purchasingBeBlocked",
            "userNotBeenVerified" -> {
                val bundle = Bundle()
                // Blocked purchases and unverified users share the account-blocking dialog
                // requirement, again with no error code in the bundle.
                val requirement = PaymentRequirement.AccountBlockingDialog.requirement
                bundle.putString(
                    "REQUIREMENT",
                    requirement
                )
                callback.invoke(bundle)
            }
            else -> {
                val bundle = Bundle()
                bundle.putString("ERROR_TYPE", "IndiHome_initOrderFailed")
                // errorCode may be null here, and putString then stores a null value under
                // ERROR_CODE.
                bundle.putString("ERROR_CODE", errorCode)
                callback.invoke(bundle)
            }
        }
    }

    /**
     * Callback for the init, trigger and resend requests. onSuccess carries the mobile from the
     * server result. onError carries a mapped name, a warning-derived code or null.
     */
    interface IndihomeOTPProcedureListener {
        fun onSuccess(mobileNumber: String)

        fun onError(errorCode: String?)
    }

    /**
     * Sends the same initIndiHomeOrder call as updateIndiHomeUserPhoneNumberAndSendOtp, but with
     * no cellphone in the parameter. A non-empty mobile in the result goes to onSuccess.
     */
    fun triggerOTPPaymentDetailProcedure(
        context: Context?,
        orderId: String?,
        listener: IndihomeOTPProcedureListener?
    ) {
        // A null context or orderId returns without a request, and the listener is not called.
        context ?: return
        orderId ?: return
        val apiService: IndiHomePaymentApiService = ServiceGenerator.createService(
            IndiHomePaymentApiService::class.java
        )
        val call = apiService.initIndiHomeOrder(
            OrderIdWithOtpParam(orderId)
        )
        call.enqueue(object: CompatibleApiResponseCallback<InitIndiHomeOrderResult?>() {
            override fun onSuccess(result: InitIndiHomeOrderResult?) {
                if (listener != null) {
                    // A null result or an empty mobile is reported with the same code the error
                    // path uses for 850106.
                    if (result != null && !TextUtils.isEmpty(result.mobile)) {
                        listener.onSuccess(result.mobile)
                    } else {
                        listener.onError("notFoundCellPhone")
                    }
                }
            }

            override fun onError(
                statusCode: Int,
                errorResponse: JSONObject?,
                errorMessage: String?,
                throwable: Throwable?
            ) {
                val error: APIError? = APIErrorUtils.parseApiError(errorResponse)
                var errorCode: String? = null
                if (error != null) {
                    if (APIErrorUtils.matchesErrorCode(error, "850106")) {
                        errorCode = "notFoundCellPhone"
                    } else if (APIErrorUtils.matchesAnyErrorCode(error,
                            "850113", "850114")) {
                        errorCode = "cellPhoneNotAvailable"
                    } else if (APIErrorUtils.matchesAnyErrorCode(error,
                            "850107", "850108")) {
                        errorCode = "purchasingBeBlocked"
                    } else if (APIErrorUtils.matchesErrorCode(error, "850112")) {
                        errorCode = "userNotBeenVerified"
                    } else {
                        // This fallback differs from the other two init-style handlers: missing
                        // extras or a missing partner code still yield the bare warning code. So
                        // "42" with no partner gives "42", and partner "P7" gives "P7:42".
                        val warning: ErrorWarning? = APIErrorUtils.toErrorWarning(error)
                        if (warning != null) {
                            val resultCode: String? = warning.code
                            if (resultCode != null) {
                                val extras: Bundle? = warning.extras
                                // Holds the partner code first, then is overwritten on the next
                                // line with the combined or bare code.
                                errorCode = extras?.getString("BUNDLE_PARTNER_ERROR_CODE")
                                errorCode = if (errorCode != null && errorCode.length > 0) {
                                    "$errorCode:$resultCode"
                                } else {
                                    resultCode
                                }
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onError(errorCode)
                }
            }
        })
    }

    /**
     * Requests a resend through indiHomeResentOTP. The reply is read as the same
     * InitIndiHomeOrderResult type as the init calls, and errors go through the same code mapping.
     */
    fun resendIndiHomePaymentOTP(
        context: Context?,
        orderId: String?,
        listener: IndihomeOTPProcedureListener?
    ) {
        context ?: return
        orderId ?: return
        val apiService: IndiHomePaymentApiService = ServiceGenerator.createService(
            IndiHomePaymentApiService::class.java
        )
        val call = apiService.indiHomeResentOTP(
            OrderIdWithOtpParam(orderId)
        )
        call.enqueue(object: CompatibleApiResponseCallback<InitIndiHomeOrderResult?>() {
            override fun onSuccess(result: InitIndiHomeOrderResult?) {
                if (listener != null) {
                    // A null result or an empty resent mobile is treated as no phone on file.
                    if (result != null && !TextUtils.isEmpty(result.mobile)) {
                        listener.onSuccess(result.mobile)
                    } else {
                        listener.onError("notFoundCellPhone")
                    }
                }
            }

            override fun onError(
                statusCode: Int,
                errorResponse: JSONObject?,
                errorMessage: String?,
                throwable: Throwable?
            ) {
                val error: APIError? = APIErrorUtils.parseApiError(errorResponse)
                var errorCode: String? = null
                if (error != null) {
                    // Same order of checks as the other init-style handlers. The
                    // purchasingBeBlocked branch has no braces but still covers its single
                    // assignment.
                    if (APIErrorUtils.matchesErrorCode(
                            error,
                            "850106"
                        )
                    ) {
                        errorCode = "notFoundCellPhone"
                    } else if (APIErrorUtils.matchesAnyErrorCode(error,
                            "850113", "850114")
                    ) {
                        errorCode = "cellPhoneNotAvailable"
                    } else if (APIErrorUtils.matchesAnyErrorCode(error,
                            "850107", "850108"
                        ))
                    errorCode = "purchasingBeBlocked"
                    else if (APIErrorUtils.matchesErrorCode(error,
                            "850112")
                    ) {
                        errorCode = "userNotBeenVerified"
                    } else {
                        // As in updateIndiHomeUserPhoneNumberAndSendOtp, errorCode stays null
                        // unless extras carry a partner code. Partner "P7" with code "42" gives
                        // "P7:42".
                        val warning: ErrorWarning? = APIErrorUtils.toErrorWarning(error)
                        if (warning != null) {
                            val resultCode: String? = warning.code
                            if (resultCode != null) {
                                val extras: Bundle? = warning.extras
                                if (extras != null) {
                                    // Prefixes the partner's error code when one is given
                                    val partnerCode = extras.getString("BUNDLE_PARTNER_ERROR_CODE")
                                    if (partnerCode != null) {
                                        errorCode = if (partnerCode.length > 0) "$partnerCode:$resultCode" else resultCode
                                    }
                                }
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onError(errorCode)
                }
            }
        })
    }

    /**
     * Sends the order id with the OTP the user entered to confirmIndiHomeOrder, passing optCode
     * through even when it is null. responder gets (result, null) on success and (null, code) on
     * failure, where code may itself be null.
     */
    fun confirmOtpPaymentProcedure(
        context: Context?,
        orderId: String?,
        optCode: String?,
        responder: (ConfirmIndiHomeOrderResult?, String?) -> Unit
    ) {
        context ?: return
        orderId ?: return
        val param = OrderIdWithOtpParam(orderId, optCode)
        val apiService: IndiHomePaymentApiService = ServiceGenerator.createService(
            IndiHomePaymentApiService::class.java
        )
        val call = apiService.confirmIndiHomeOrder(param)
        call.enqueue(object: CompatibleApiResponseCallback<ConfirmIndiHomeOrderResult?>() {
            // The result is handed over unchecked, so a null result arrives as (null, null). That
            // looks the same as a failure with no derivable code.
            override fun onSuccess(result: ConfirmIndiHomeOrderResult?) {
                responder(result, null)
            }

            override fun onError(
                statusCode: Int,
                errorResponse: JSONObject?,
                errorMessage: String?,
                throwable: Throwable?
            ) {
                val error: APIError? = APIErrorUtils.parseApiError(errorResponse)
                // Only 850020 and 850112 have names here. The phone and blocking codes handled by
                // the init calls are not mapped, so they fall through to the warning path.
                var errorCode = error?.let { error ->
                    if (APIErrorUtils.matchesAnyErrorCode(error, "850020")) {
                        "otpCodeNotAvailable"
                    } else if (APIErrorUtils.matchesErrorCode(error, "850112")) {
                        "userNotBeenVerified"
                    } else {
                        val warning: ErrorWarning? = APIErrorUtils.toErrorWarning(error)
                        // The let chain yields null unless both a warning code and a partner code
                        // exist. Partner "P7" with "42" gives "P7:42", an empty partner gives
                        // "42", and no partner code gives null.
                        warning?.code?.let { resultCode ->
                            warning.extras?.getString("BUNDLE_PARTNER_ERROR_CODE")?.let { partnerCode ->
                                if (partnerCode.length > 0) "$partnerCode:$resultCode" else resultCode
                            }
                        }
                    }
                }
                // Failures go through the same responder as success, with a null result in first
                // place.
                responder.invoke(null, errorCode)
            }
        })
    }

    /**
     * Confirms the order by direct charge, sending only the order id with no OTP. responder
     * receives (result, null), (null, null) or (null, code).
     */
    fun confirmDirectChargePaymentProcedure(
        context: Context?,
        orderId: String?,
        responder: (IndiHomePaymentDirectChargeResult?, String?) -> Unit
    ) {
        context ?: return
        orderId ?: return
        val apiService: IndiHomePaymentApiService = ServiceGenerator.createService(
            IndiHomePaymentApiService::class.java
        )
        val call = apiService.indiHomePaymentDirectCharge(
            OrderIdWithOtpParam(orderId)
        )
        call.enqueue(object:
            CompatibleApiResponseCallback<IndiHomePaymentDirectChargeResult?>() {
            override fun onSuccess(result: IndiHomePaymentDirectChargeResult?) {
                // A result without an orderId is reported as (null, null). A non-null first
                // argument therefore always has an orderId.
                if (result == null || result.orderId == null) {
                    responder.invoke(null, null)
                } else {
                    responder.invoke(result, null)
                }
            }

            override fun onError(
                statusCode: Int,
                errorResponse: JSONObject?,
                errorMessage: String?,
                throwable: Throwable?
            ) {
                val error: APIError? = APIErrorUtils.parseApiError(errorResponse)
                val errorCode: String? = error?.let {
                    // 850060 is the only named code for this call. Everything else gets the same
                    // partner-prefixed warning code as confirmOtpPaymentProcedure, or null when no
                    // partner code is present.
                    if (APIErrorUtils.matchesErrorCode(it, "850060"))
                        "removeOTPNotAvailable"
                    else {
                        val warning: ErrorWarning? = APIErrorUtils.toErrorWarning(it)
                        warning?.code?.let { resultCode ->
                            warning.extras?.getString("BUNDLE_PARTNER_ERROR_CODE")?.let { partnerCode ->
                                if (partnerCode.length > 0) "$partnerCode:$resultCode" else resultCode
                            }
                        }
                    }
                }
                responder.invoke(null, errorCode)
            }
        })
    }
}
