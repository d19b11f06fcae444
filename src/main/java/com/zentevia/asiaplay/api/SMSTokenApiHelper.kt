/*
 * Wraps the two SMS token GraphQL requests on the membership endpoint: sending a token to a phone
 * number and checking a token against that number. Each call rejects null arguments silently. It
 * then builds an {"input": {...}} body, with the token type sent as its enum name, and enqueues
 * the request on a service created for that call. Server errors are sorted by code into the
 * listener's specific callbacks, with onFailure as the fallback. A null body or a rejected
 * argument ends the call with no listener callback.
 */
package com.zentevia.asiaplay.api

import android.content.Context

import com.zentevia.asiaplay.cloud.ServiceGenerator
import com.zentevia.asiaplay.cloud.apiparam.GqlBodyParam
import com.zentevia.asiaplay.cloud.apiservice3.GqlParentalControlApiService
import com.zentevia.asiaplay.cloud.callback.GqlApiResponseCallback
import com.zentevia.asiaplay.cloud.error.ErrorWarning
import com.zentevia.asiaplay.cloud.graphql.GqlCacheManager
import com.zentevia.asiaplay.cloud.graphql.GqlEndPoint
import com.zentevia.asiaplay.cloud.graphql.GqlFileNameConstant
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors
import com.zentevia.asiaplay.cloud.model3.GqlBaseResponse
import com.zentevia.asiaplay.cloud.model3.GqlSmsTokenOutput
import com.zentevia.asiaplay.cloud.model3.GqlValidateSmsTokenOutput
import com.zentevia.asiaplay.cloud.model3.type.SmsTokenType
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import com.zentevia.asiaplay.cloud.utils.GqlApiUtils
import com.google.gson.JsonObject

import retrofit2.Call

object SMSTokenApiHelper {
    @JvmStatic
    fun validateSmsToken(
        context: Context?,
        type: SmsTokenType?,
        cellPhone: String?,
        token: String?,
        listener: ValidateSmsTokenCallback?
    ) {
        // Any null argument aborts without calling the listener. The type must be non-null.
        if (context == null || type == null || cellPhone == null || token == null) return

        // create endpoint param data
        val service: GqlParentalControlApiService =
            ServiceGenerator.createService(GqlParentalControlApiService::class.java)
        // the token is validated with the type given by the caller
        val param: GqlBodyParam? =
            buildValidateSmsTokenParam(context, type, cellPhone, token)
        // A null body ends the call without notifying the listener, the same as the argument guard
        // above.
        if (param == null) return

        val call: Call<GqlBaseResponse<GqlValidateSmsTokenOutput?>?> = service.validateSmsToken(param)
        // The query text goes to the callback base class, and the overrides below turn the outcome
        // into listener calls.
        call.enqueue(object : GqlApiResponseCallback<GqlValidateSmsTokenOutput?>(param.query) {
            override fun onSuccess(dataResponse: GqlValidateSmsTokenOutput?) {
                if (listener != null) {
                    listener.onSuccess(dataResponse)
                }
            }

            override fun onError(t: Throwable?, errors: GqlBaseErrors?) {
                // Only sms-0002 is singled out and passed on with its warning's message, or null
                // if no warning is found; any other error goes to onFailure.
                if (APIErrorUtils.hasErrorCode(errors, "sms-0002")) {
                    val errorWarning: ErrorWarning? =
                        APIErrorUtils.getErrorWarning(errors!!, "sms-0002")
                    if (listener != null) {
                        listener.onSmsError(if (errorWarning == null) null else errorWarning.message)
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure()
                    }
                }
            }
        })
    }


    @JvmStatic
    fun sendSmsToken2(
        context: Context?,
        type: SmsTokenType?,
        cellPhone: String?,
        listener: SmsTokenCallback?
    ) {
        // Every argument except the listener must be non-null; an empty phone number passes this
        // check and is sent as is.
        if (context == null || type == null || cellPhone == null) return

        // create endpoint param data
        val param: GqlBodyParam? = buildSendSmsTokenParam(context, type, cellPhone)
        // The body is built before the service here, so a null body skips creating the service.
        if (param == null) return

        val service: GqlParentalControlApiService =
            ServiceGenerator.createService(GqlParentalControlApiService::class.java)
        val call: Call<GqlBaseResponse<GqlSmsTokenOutput?>?> = service.sendSmsToken(param)
        call.enqueue(object : GqlApiResponseCallback<GqlSmsTokenOutput?>(param.query) {
            override fun onSuccess(dataResponse: GqlSmsTokenOutput?) {
                if (listener != null) {
                    listener.onSuccess(dataResponse)
                }
            }

            override fun onError(t: Throwable?, errors: GqlBaseErrors?) {
                // Checked in order: if both sms-0001 and core-0009 are present, only onSmsError
                // fires; onCoreError needs sms-0001 to be absent, and anything else reaches
                // onFailure.
                if (APIErrorUtils.hasErrorCode(errors, "sms-0001")) {
                    val errorWarning: ErrorWarning? =
                        APIErrorUtils.getErrorWarning(errors!!, "sms-0001")
                    if (listener != null) {
                        listener.onSmsError(if (errorWarning == null) null else errorWarning.message)
                    }
                } else if (APIErrorUtils.hasErrorCode(errors, "core-0009")) {
                    val errorWarning: ErrorWarning? =
                        APIErrorUtils.getErrorWarning(errors!!, "core-0009")
                    if (listener != null) {
                        listener.onCoreError(if (errorWarning == null) null else errorWarning.message)
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure()
                    }
                }
            }
        })
    }

    /**
     * For a type constant T and phone P, the variables become
     * {"input":{"type":"T","cellPhone":"P"}}.
     */
    fun buildSendSmsTokenParam(context: Context, type: SmsTokenType, cellPhone: String): GqlBodyParam? {
        val query = JsonObject()

        val inputObj = JsonObject()
        query.add("input", inputObj)
        inputObj.addProperty("type", type.name)
        inputObj.addProperty("cellPhone", cellPhone)

        // The query text comes from the send-token query file on the membership endpoint.
        val gql: String = GqlCacheManager.getInstance()
            .buildQueryWithFragments(context, GqlEndPoint.MEMBERSHIP, GqlFileNameConstant.sendSmsTokenFile)

        return GqlApiUtils.buildBodyParam(query, gql)
    }

    /**
     * Builds the same input as buildSendSmsTokenParam plus the token; all three fields are always
     * sent because the parameters are non-null.
     */
    fun buildValidateSmsTokenParam(
        context: Context,
        type: SmsTokenType,
        cellPhone: String,
        token: String
    ): GqlBodyParam? {
        val query = JsonObject()

        val inputObj = JsonObject()
        query.add("input", inputObj)
        inputObj.addProperty("type", type.name)
        inputObj.addProperty("cellPhone", cellPhone)
        inputObj.addProperty("token", token)

        // Uses the validation query file; the caller enqueues nothing if buildBodyParam returns
        // null.
        val gql: String = GqlCacheManager.getInstance().buildQueryWithFragments(
            context,
            GqlEndPoint.MEMBERSHIP,
            GqlFileNameConstant.validateSmsTokenFile
        )

        return GqlApiUtils.buildBodyParam(query, gql)
    }

    /**
     * for validating an sms token.
     */
    interface ValidateSmsTokenCallback {
        /**
         * onSuccess can receive null; onSmsError is used only for sms-0002, and its message can be
         * null.
         */
        fun onSuccess(result: GqlValidateSmsTokenOutput?)

        fun onSmsError(message: String?)

        fun onFailure()
    }

    /**
     * Used by sendSmsToken2: onSmsError for sms-0001, onCoreError for core-0009, onFailure for
     * every other error; the messages can be null.
     */
    interface SmsTokenCallback {
        fun onSuccess(sentResult: GqlSmsTokenOutput?)

        fun onSmsError(message: String?)

        fun onCoreError(message: String?)

        fun onFailure()
    }
}
