package com.zentevia.asiaplay.tv.utils

import com.zentevia.asiaplay.tv.sso.SSOModule

object UserIdentityHelper {
    /**
     * @return whether the user is logged in with a facebook account.
     */
    @JvmStatic
    fun isFacebookUser(): Boolean {
        // Account type is only consulted when logged in, so a stored type left after logout never
        // counts.
        return if (SSOModule.isLoggedIn()) {
            "facebook" == RecordHelper.getUserAccountType()
        } else false
    }

    /**
     * @return whether the user is logged in with an asiaplay account.
     */
    @JvmStatic
    fun isAsiaplayUser(): Boolean {
        return if (SSOModule.isLoggedIn()) {
            "asiaplay" == RecordHelper.getUserAccountType()
        } else false
    }
}
