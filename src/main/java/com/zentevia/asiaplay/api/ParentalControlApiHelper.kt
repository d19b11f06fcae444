/*
 * Wraps the parental-control GraphQL requests on the membership endpoint: reading the settings,
 * checking a PIN, and four update actions that share one update request. Each public call checks
 * its arguments and builds a body with one of the build*Param methods, which pair an {"input":
 * {...}} variables object with query text built from a query file. It then creates a service and
 * enqueues the call so it runs asynchronously. Server errors are sorted by error code into
 * specific listener callbacks, with onFailure as the fallback. A failed precondition or a null
 * body returns silently, and the listener then gets no callback at all.
 */
package com.zentevia.asiaplay.api

import android.content.Context
import android.text.TextUtils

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
import com.zentevia.asiaplay.cloud.model3.GqlParentalControlOutput
import com.zentevia.asiaplay.cloud.model3.GqlUpdateParentalControlOutput
import com.zentevia.asiaplay.cloud.model3.GqlValidateParentalControlOutput
import com.zentevia.asiaplay.cloud.model3.type.UsePreferenceActionType
import com.zentevia.asiaplay.cloud.utils.APIErrorUtils
import com.zentevia.asiaplay.cloud.utils.GqlApiUtils
import com.google.gson.JsonObject

import retrofit2.Call

object ParentalControlApiHelper {
    // retrieve the parental control data
    @JvmStatic
    fun getParentalControl2(context: Context?, listener: GetParentalControlCallback?) {
        // A null context stops the request before any network work, and the listener is never
        // told.
        if (context == null) return

        // create endpoint param data
        val param: GqlBodyParam? = buildGetParentalControlParam(context)
        // buildBodyParam can return null; the request is then dropped just as silently as with the
        // guard above.
        if (param == null) return

        // create raw call
        val service: GqlParentalControlApiService = ServiceGenerator.createService(GqlParentalControlApiService::class.java)
        val call: Call<GqlBaseResponse<GqlParentalControlOutput?>?> = service.getParentalControl(param)

        // execute call back
        call.enqueue(object : GqlApiResponseCallback<GqlParentalControlOutput?>(param.query) {
            override fun onSuccess(dataResponse: GqlParentalControlOutput?) {
                // As with the other calls here, a null listener is skipped on either path.
                listener?.onSuccess(dataResponse)
            }

            override fun onError(t: Throwable?, errors: GqlBaseErrors?) {
                // Every error maps to onFailure here, whatever its code, unlike the other calls,
                // which check error codes first.
                listener?.onFailure()
            }
        })
    }

    // validate the given pin code
    @JvmStatic
    fun validatePinCode(context: Context?, pinCode: String?, listener: ValidatePinCodeCallback?) {
        if (context == null) return
        // Only null is rejected, so an empty PIN string is still sent; turnOffParentalControl and
        // resetPinCode reject empty values too.
        if (pinCode == null) return

        // create endpoint param data
        val param: GqlBodyParam? = buildValidatePinCodeParam(context, pinCode)
        if (param == null) return

        // create raw call
        val service: GqlParentalControlApiService = ServiceGenerator.createService(GqlParentalControlApiService::class.java)
        val call: Call<GqlBaseResponse<GqlValidateParentalControlOutput?>?> = service.validateParentalControlPinCode(param)

        // execute call back
        call.enqueue(object : GqlApiResponseCallback<GqlValidateParentalControlOutput?>(param.query) {
            override fun onSuccess(dataResponse: GqlValidateParentalControlOutput?) {
                if (listener != null) {
                    listener.onSuccess(dataResponse)
                }
            }

            override fun onError(t: Throwable?, errors: GqlBaseErrors?) {
                // Errors carrying user-preference-0007 go to onPinCodeError with that warning's
                // message, or null if no warning is found; every other error goes to onFailure.
                if (APIErrorUtils.hasErrorCode(errors, "user-preference-0007")) {
                    val errorWarning: ErrorWarning? = APIErrorUtils.getErrorWarning(errors!!, "user-preference-0007")
                    if (listener != null) {
                        listener.onPinCodeError(if (errorWarning == null) null else errorWarning.message)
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
     * Sends a TURN_ON action with no PIN, phone or token, so the input holds only the action
     * field.
     */
    @JvmStatic
    fun turnOnParentalControl(context: Context?, listener: UpdateParentalControlCallback?) {
        if (context == null) return

        // create endpoint param data
        val param: GqlBodyParam? = buildUpdateParentalControlParam(context, UsePreferenceActionType.TURN_ON, null, null, null, null)
        if (param == null) return

        // create raw call
        val service: GqlParentalControlApiService = ServiceGenerator.createService(GqlParentalControlApiService::class.java)
        val call: Call<GqlBaseResponse<GqlUpdateParentalControlOutput?>?> = service.updateParentalControl(param)

        // execute call back
        call.enqueue(object : GqlApiResponseCallback<GqlUpdateParentalControlOutput?>(param.query) {
            override fun onSuccess(dataResponse: GqlUpdateParentalControlOutput?) {
                if (listener != null) {
                    listener.onSuccess(dataResponse)
                }
            }

            override fun onError(t: Throwable?, errors: GqlBaseErrors?) {
                // The checks run in order: if a response holds both user-preference-0007 and
                // sms-0002, only onPinCodeError fires; onSmsError is reached only when the PIN
                // error code is absent.
                if (APIErrorUtils.hasErrorCode(errors, "user-preference-0007")) {
                    val errorWarning: ErrorWarning? = APIErrorUtils.getErrorWarning(errors!!, "user-preference-0007")
                    if (listener != null) {
                        listener.onPinCodeError(if (errorWarning == null) null else errorWarning.message)
                    }
                } else if (APIErrorUtils.hasErrorCode(errors, "sms-0002")) {
                    val errorWarning: ErrorWarning? = APIErrorUtils.getErrorWarning(errors!!, "sms-0002")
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

    /**
     * Sends a SET action with the new PIN, phone number and token but no old PIN; none of these is
     * checked here, so a null value just leaves its field out of the input.
     */
    @JvmStatic
    fun setPinCode(context: Context?, newPinCode: String?, cellphone: String?, token: String?, listener: UpdateParentalControlCallback?) {
        if (context == null) return

        // create endpoint param data
        val param: GqlBodyParam? = buildUpdateParentalControlParam(context, UsePreferenceActionType.SET, null, newPinCode, cellphone, token)
        if (param == null) return

        // create raw call
        val service: GqlParentalControlApiService = ServiceGenerator.createService(GqlParentalControlApiService::class.java)
        val call: Call<GqlBaseResponse<GqlUpdateParentalControlOutput?>?> = service.updateParentalControl(param)

        // execute call back
        call.enqueue(object : GqlApiResponseCallback<GqlUpdateParentalControlOutput?>(param.query) {
            override fun onSuccess(dataResponse: GqlUpdateParentalControlOutput?) {
                if (listener != null) {
                    listener.onSuccess(dataResponse)
                }
            }

            // Same mapping from error code to callback as turnOnParentalControl, with the same
            // precedence of the PIN error over the SMS error.
            override fun onError(t: Throwable?, errors: GqlBaseErrors?) {
                if (APIErrorUtils.hasErrorCode(errors, "user-preference-0007")) {
                    val errorWarning: ErrorWarning? = APIErrorUtils.getErrorWarning(errors!!, "user-preference-0007")
                    if (listener != null) {
                        listener.onPinCodeError(if (errorWarning == null) null else errorWarning.message)
                    }
                } else if (APIErrorUtils.hasErrorCode(errors, "sms-0002")) {
                    val errorWarning: ErrorWarning? = APIErrorUtils.getErrorWarning(errors!!, "sms-0002")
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

    /**
     * Turning off needs the current PIN, which is sent as oldPinCode with the TURN_OFF action.
     */
    @JvmStatic
    fun turnOffParentalControl(context: Context?, pinCode: String?, listener: UpdateParentalControlCallback?) {
        if (context == null) return
        // TextUtils.isEmpty rejects both null and an empty string, again without notifying the
        // listener.
        if (TextUtils.isEmpty(pinCode)) return

        // create endpoint param data
        val param: GqlBodyParam? = buildUpdateParentalControlParam(context, UsePreferenceActionType.TURN_OFF, pinCode, null, null, null)
        if (param == null) return

        // create raw call
        val service: GqlParentalControlApiService = ServiceGenerator.createService(GqlParentalControlApiService::class.java)
        val call: Call<GqlBaseResponse<GqlUpdateParentalControlOutput?>?> = service.updateParentalControl(param)

        // execute call back
        call.enqueue(object : GqlApiResponseCallback<GqlUpdateParentalControlOutput?>(param.query) {
            override fun onSuccess(dataResponse: GqlUpdateParentalControlOutput?) {
                if (listener != null) {
                    listener.onSuccess(dataResponse)
                }
            }

            // Same code precedence as the other update actions: user-preference-0007 first, then
            // sms-0002, then onFailure.
            override fun onError(t: Throwable?, errors: GqlBaseErrors?) {
                if (APIErrorUtils.hasErrorCode(errors, "user-preference-0007")) {
                    val errorWarning: ErrorWarning? = APIErrorUtils.getErrorWarning(errors!!, "user-preference-0007")
                    if (listener != null) {
                        listener.onPinCodeError(if (errorWarning == null) null else errorWarning.message)
                    }
                } else if (APIErrorUtils.hasErrorCode(errors, "sms-0002")) {
                    val errorWarning: ErrorWarning? = APIErrorUtils.getErrorWarning(errors!!, "sms-0002")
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

    /**
     * RESET sends the current PIN as oldPinCode and the replacement as newPinCode, and both must
     * be non-empty.
     */
    @JvmStatic
    fun resetPinCode(context: Context?, pinCode: String?, newPinCode: String?, listener: UpdateParentalControlCallback?) {
        if (context == null) return
        if (TextUtils.isEmpty(pinCode)) return
        if (TextUtils.isEmpty(newPinCode)) return

        // create endpoint param data
        val param: GqlBodyParam? = buildUpdateParentalControlParam(context, UsePreferenceActionType.RESET, pinCode, newPinCode, null, null)
        if (param == null) return

        // create raw call
        val service: GqlParentalControlApiService = ServiceGenerator.createService(GqlParentalControlApiService::class.java)
        val call: Call<GqlBaseResponse<GqlUpdateParentalControlOutput?>?> = service.updateParentalControl(param)

        // execute call back
        call.enqueue(object : GqlApiResponseCallback<GqlUpdateParentalControlOutput?>(param.query) {
            override fun onSuccess(dataResponse: GqlUpdateParentalControlOutput?) {
                if (listener != null) {
                    listener.onSuccess(dataResponse)
                }
            }

            // Error handling matches the other update calls, so a caller can share one
            // UpdateParentalControlCallback across all four actions.
            override fun onError(t: Throwable?, errors: GqlBaseErrors?) {
                if (APIErrorUtils.hasErrorCode(errors, "user-preference-0007")) {
                    val errorWarning: ErrorWarning? = APIErrorUtils.getErrorWarning(errors!!, "user-preference-0007")
                    if (listener != null) {
                        listener.onPinCodeError(if (errorWarning == null) null else errorWarning.message)
                    }
                } else if (APIErrorUtils.hasErrorCode(errors, "sms-0002")) {
                    val errorWarning: ErrorWarning? = APIErrorUtils.getErrorWarning(errors!!, "sms-0002")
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

    /**
     * The read query takes no inputs, so its variables are {"input": {}}.
     */
    fun buildGetParentalControlParam(context: Context): GqlBodyParam? {
        val query = JsonObject()

        val inputObj = JsonObject()
        query.add("input", inputObj)

        // The query text comes from GqlCacheManager for the membership endpoint and the named
        // query file; it is then paired with the variables.
        var gql: String? = GqlCacheManager.getInstance().buildQueryWithFragments(context, GqlEndPoint.MEMBERSHIP, GqlFileNameConstant.getParentalControlFile)

        // A null result here makes the caller drop the request.
        return GqlApiUtils.buildBodyParam(query, gql)
    }

    fun buildValidatePinCodeParam(context: Context, pinCode: String): GqlBodyParam? {
        val query = JsonObject()

        val inputObj = JsonObject()
        // inputObj is attached before it is filled; Gson keeps the reference rather than a copy,
        // so the pinCode added next still ends up inside query.
        query.add("input", inputObj)

        inputObj.addProperty("pinCode", pinCode)

        // Uses the validation query file; the caller enqueues nothing if the resulting body is
        // null.
        var gql: String? = GqlCacheManager.getInstance().buildQueryWithFragments(context, GqlEndPoint.MEMBERSHIP, GqlFileNameConstant.validateParentalControlPinCodeFile)

        return GqlApiUtils.buildBodyParam(query, gql)
    }

    // optional values are only sent when present
    fun buildUpdateParentalControlParam(
        context: Context,
        actionType: UsePreferenceActionType,
        oldPinCode: String?,
        newPinCode: String?,
        cellPhone: String?,
        token: String?
    ): GqlBodyParam? {
        val query = JsonObject()

        val inputObj = JsonObject()
        query.add("input", inputObj)

        // The action is the enum constant's name: TURN_OFF with PIN "1234" yields
        // {"input":{"action":"TURN_OFF","oldPinCode":"1234"}}.
        inputObj.addProperty("action", actionType.name)
        // Only null leaves a field out; an empty string would still be sent as an empty value.
        if (oldPinCode != null) {
            inputObj.addProperty("oldPinCode", oldPinCode)
        }
        if (newPinCode != null) {
            inputObj.addProperty("newPinCode", newPinCode)
        }
        if (cellPhone != null) {
            inputObj.addProperty("cellPhone", cellPhone)
        }
        if (token != null) {
            inputObj.addProperty("token", token)
        }

        // All four actions use the same update query file and differ only in the input fields
        // built above.
        var gql: String? = GqlCacheManager.getInstance().buildQueryWithFragments(context, GqlEndPoint.MEMBERSHIP, GqlFileNameConstant.updateParentalControlFile)

        return GqlApiUtils.buildBodyParam(query, gql)
    }

    /**
     * onSuccess can receive a null output; onFailure carries no detail about the error.
     */
    interface GetParentalControlCallback {
        fun onSuccess(output: GqlParentalControlOutput?)

        fun onFailure()
    }

    /**
     * onPinCodeError receives only user-preference-0007 errors, and its message can be null.
     */
    interface ValidatePinCodeCallback {
        fun onSuccess(result: GqlValidateParentalControlOutput?)

        fun onPinCodeError(message: String?)

        fun onFailure()
    }

    /**
     * Shared by all four update actions; onSmsError fires only for sms-0002 when
     * user-preference-0007 is not also present.
     */
    interface UpdateParentalControlCallback {
        fun onSuccess(result: GqlUpdateParentalControlOutput?)

        fun onPinCodeError(message: String?)

        fun onSmsError(message: String?)

        fun onFailure()
    }
}
