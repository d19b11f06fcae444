/*
 * Wraps two OTP calls of the profile API, both with the "password" SMS type: sending an OTP for a
 * mobile number, and validating an OTP code for that number. Each call is enqueued asynchronously.
 * The success handler unwraps the ApiResponse and passes only its payload to the caller's
 * callback. Errors are forwarded with all four arguments unchanged. Neither method checks that the
 * other was called first.
 */
package com.zentevia.asiaplay.tv.utils

import com.zentevia.asiaplay.cloud.ServiceGenerator
import com.zentevia.asiaplay.cloud.apiparam.SendOtpParam
import com.zentevia.asiaplay.cloud.apiparam.ValidateOtpParam
import com.zentevia.asiaplay.cloud.apiservice.ProfileInfoApiService
import com.zentevia.asiaplay.cloud.callback.CompatibleCallback
import com.zentevia.asiaplay.cloud.model.ActivateOtpCode
import com.zentevia.asiaplay.cloud.model.ApiResponse
import com.zentevia.asiaplay.cloud.model.ValidateOptResult

import org.json.JSONObject

object OtpApiHelper {

    /**
     * Call send-otp api to get otp token.
     */
    fun sendOtpByPassword(mobileNumber: String, callback: CompatibleCallback<String?>) {
        val sendOptParam = SendOtpParam(mobileNumber)
        val service =
            ServiceGenerator.createService(ProfileInfoApiService::class.java)
        // The first argument selects the SMS type, and both methods here pass the literal
        // "password".
        service.sendOptBySmsType(
            "password", sendOptParam
        ).enqueue(object :
            CompatibleCallback<ApiResponse<ActivateOtpCode?>?>() {
            override fun onSuccess(response: ApiResponse<ActivateOtpCode?>?) {
                // A null response, null data or null code all reach the caller as a successful
                // null, not as an error.
                val activateOtpCode: String? = response?.data?.getActivateOtpCode()
                callback.onSuccess(activateOtpCode)
            }

            override fun onError(
                statusCode: Int,
                errorResponse: JSONObject?,
                errorMessage: String?,
                throwable: Throwable?
            ) {
                // Forwarded without translation, so the caller sees the raw status code, error
                // JSON, message and throwable.
                callback.onError(statusCode, errorResponse, errorMessage, throwable)
            }
        })
    }

    /**
     * Call validate-otp api to get validate token.
     */
    fun validateOtpByPassword(mobileNumber: String, activeOtpCode: String, callback: CompatibleCallback<ValidateOptResult?>) {
        val param = ValidateOtpParam(mobileNumber, activeOtpCode)
        val service =
            ServiceGenerator.createService(ProfileInfoApiService::class.java)
        service.validateOptBySmsType(
            "password", param
        ).enqueue(object : CompatibleCallback<ApiResponse<ValidateOptResult?>?>() {
            override fun onSuccess(response: ApiResponse<ValidateOptResult?>?) {
                // A null response or null data likewise reaches the caller as onSuccess(null).
                val result: ValidateOptResult? = response?.data
                callback.onSuccess(result)
            }

            override fun onError(
                statusCode: Int,
                errorResponse: JSONObject?,
                errorMessage: String?,
                throwable: Throwable?
            ) {
                // Passed through exactly as received, matching sendOtpByPassword's error handling.
                callback.onError(statusCode, errorResponse, errorMessage, throwable)
            }
        })
    }
}
