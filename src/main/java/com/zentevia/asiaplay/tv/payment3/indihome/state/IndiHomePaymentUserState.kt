/*
 * Records the user's account status and sign-in state in the shared payment context, then always
 * continues with the input bundle unchanged. enter clears both fields before execute fills them
 * again.
 */
package com.zentevia.asiaplay.tv.payment3.indihome.state

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zentevia.asiaplay.tv.payment3.PaymentConstants.SignInStatus
import com.zentevia.asiaplay.tv.payment3.PaymentState
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentContext
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentTransitionTable
import com.zentevia.asiaplay.tv.profile.ProfileCache
import com.zentevia.asiaplay.tv.sso.SSOModule

/**
 * Fetch users status, including Account status, Sign in / out status
 */
class IndiHomePaymentUserState : PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable>() {

    /**
     * Returns this state unchanged; execute moves on through invokeNext.
     */
    override fun resolveNext(context: IndiHomePaymentContext, input: Bundle, callback: (Bundle) -> Unit): PaymentState<IndiHomePaymentContext, IndiHomePaymentTransitionTable> {
        return this
    }

    override fun enter(context: IndiHomePaymentContext) {
        context.activationCode = null
        context.signInStatus = null
    }

    override fun execute(context: IndiHomePaymentContext, input: Bundle, activity: FragmentActivity?, invokeNext: (Bundle) -> Unit, callback: (Bundle) -> Unit) {

        // The input's status is used only when both it and context.activationCode are non-null;
        // otherwise the cached profile's accountStatus is taken, which is null when no profile is
        // cached.
        val userAccountStatus = if ((input.getString("USER_ACCOUNT_STATUS") != null && context.activationCode != null)) {
            input.getString("USER_ACCOUNT_STATUS")
        } else {
            val me = ProfileCache.getInstance()?.me
            me?.accountStatus
        }
        context.activationCode = userAccountStatus
        // Sign-in state is read from SSOModule's login check each time, not from the input bundle.
        context.signInStatus = if (SSOModule.isLoggedIn()) SignInStatus.SIGN_IN else SignInStatus.SIGN_OUT

        invokeNext(input)
    }
}
