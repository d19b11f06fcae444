/*
 * Records who is paying before the FirstMedia flow continues. execute stores the account status
 * and the current SSO sign-in status in the shared context, then always calls invokeNext with the
 * unchanged input. enter clears both fields, and resolveNext keeps this state.
 */
package com.zentevia.asiaplay.tv.payment3.firstmedia.state

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.zentevia.asiaplay.tv.payment3.PaymentConstants.SignInStatus
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.firstmedia.FirstMediaPaymentContext
import com.zentevia.asiaplay.tv.payment3.firstmedia.FirstMediaPaymentTransitionTable
import com.zentevia.asiaplay.tv.profile.ProfileCache
import com.zentevia.asiaplay.tv.sso.SSOModule

class FirstMediaPaymentUserState : PaymentState<FirstMediaPaymentContext,FirstMediaPaymentTransitionTable>() {
    override fun execute(context: FirstMediaPaymentContext, input: Bundle, activity: FragmentActivity?, invokeNext: (result: Bundle) -> Unit, callback: (changes: Bundle) -> Unit) {
        var accountStatus: String? = input.getString("USER_ACCOUNT_STATUS")
        // The input value is kept only when both it and the context value are non-null; otherwise
        // the cached profile's status is used, which is null when there is no cache instance or
        // profile.
        if (accountStatus == null || context.accountStatus == null) {
            // Fall back to the cached profile
            accountStatus = ProfileCache.getInstance()?.me?.accountStatus
        }

        context.accountStatus = accountStatus
        // Sign-in is read from SSOModule each time, so any SIGN_IN value set earlier from the
        // input is overwritten.
        context.signInStatus = if (SSOModule.isLoggedIn()) SignInStatus.SIGN_IN else SignInStatus.SIGN_OUT

        invokeNext(input)
    }

    override fun resolveNext(
        context: FirstMediaPaymentContext,
        input: Bundle,
        callback: (changes: Bundle) -> Unit,
    ): PaymentState<FirstMediaPaymentContext, FirstMediaPaymentTransitionTable> {
        return this
    }

    override fun enter(context: FirstMediaPaymentContext) {
        context.accountStatus = null
        context.signInStatus = null
    }
}
