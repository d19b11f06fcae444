/*
 * Records who is paying in the shared OMPaymentContext before the flow moves on. enter clears
 * transactionId and signInStatus. execute refills them from the input Bundle, the profile cache
 * and the SSO login state, then passes the unchanged input to invokeNext. resolveNext returns this
 * state itself.
 */
package com.zentevia.asiaplay.tv.payment3.openmarket.state

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zentevia.asiaplay.tv.payment3.PaymentConstants
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentTransitionTable
import com.zentevia.asiaplay.tv.profile.ProfileCache
import com.zentevia.asiaplay.tv.sso.SSOModule

class OMPaymentUserState : PaymentState<OMPaymentContext, OMPaymentTransitionTable>() {
    override fun enter(context: OMPaymentContext) {
        context.transactionId = null
        context.signInStatus = null
    }

    override fun resolveNext(
        context: OMPaymentContext,
        input: Bundle,
        callback: (Bundle) -> Unit
    ): PaymentState<OMPaymentContext, OMPaymentTransitionTable>? {
        return this
    }

    override fun execute(
        context: OMPaymentContext,
        input: Bundle,
        activity: FragmentActivity?,
        invokeNext: (Bundle) -> Unit,
        callback: (Bundle) -> Unit
    ) {
        // The USER_ACCOUNT_STATUS value is kept only when both it and context.transactionId are
        // non-null; otherwise the cached profile's accountStatus is used. That value is null when
        // no profile is cached, and it is the one used right after enter, since enter nulls
        // context.transactionId.
        var transactionId = input.getString("USER_ACCOUNT_STATUS")
        if (transactionId == null || context.transactionId == null) {
            transactionId = ProfileCache.getInstance()?.me?.accountStatus
        }
        context.transactionId = transactionId
        // Depends only on the current SSO login, not on any SIGN_IN input.
        context.signInStatus =
            if (SSOModule.isLoggedIn()) PaymentConstants.SignInStatus.SIGN_IN else PaymentConstants.SignInStatus.SIGN_OUT

        invokeNext(input)
    }
}
