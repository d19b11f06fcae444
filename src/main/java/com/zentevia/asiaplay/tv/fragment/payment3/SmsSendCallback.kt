/*
 * Logs the outcome of an SMS send request made with Retrofit; the callback only logs and takes no
 * other action.
 */
package com.zentevia.asiaplay.tv.fragment.payment3

import com.zentevia.asiaplay.commonlib.util.CPLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback for sending an SMS message.
 * Logs success/failure.
 */
internal class SmsSendCallback : Callback<Void> {

    override fun onResponse(
        call: Call<Void>,
        response: Response<Void>
    ) {
        // isSuccessful covers HTTP 2xx codes; other status codes also arrive here, not in
        // onFailure.
        if (response.isSuccessful) {
            CPLog.debugValue(
                SmsSendCallback::class.java.simpleName,
                "SMS Success response: $response"
            )
        } else {
            CPLog.debugValue(
                SmsSendCallback::class.java.simpleName,
                "SMS not Success response: $response"
            )
        }
    }

    override fun onFailure(
        call: Call<Void>,
        t: Throwable
    ) {
        // Reached when no response could be obtained or processed; the throwable itself is not
        // logged.
        CPLog.debugValue(
            SmsSendCallback::class.java.simpleName,
            "SMS Failure"
        )
    }
}
