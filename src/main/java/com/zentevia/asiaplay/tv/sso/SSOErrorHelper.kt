/*
 * Turns an SSO error code, plus the class of the SSO state that was active when the error arose,
 * into a message read from the fragment's string resources. There are two parallel lookups. One
 * covers login, forgot-password and operator sign-in states. The other covers sign-up steps and
 * operator sign-in. The same code can give different text in each. Both start from the generic
 * sso_default_error text and replace it only when a code and state pair is listed, and nothing is
 * kept between calls.
 */
package com.zentevia.asiaplay.tv.sso

import androidx.fragment.app.Fragment
import com.zentevia.asiaplay.tv.sso.facebook.FacebookLoginProceedingState
import com.zentevia.asiaplay.tv.sso.firstmedia.FirstMediaSignInProceedingState
import com.zentevia.asiaplay.tv.sso.indihome.IndiHomeSignInProceedingState
import com.zentevia.asiaplay.tv.sso.mobile.MobileLoginForgotPasswordState
import com.zentevia.asiaplay.tv.sso.mobile.MobileLoginForgotResetPasswordState
import com.zentevia.asiaplay.tv.sso.mobile.MobileLoginForgotVerificationState
import com.zentevia.asiaplay.tv.sso.mobile.MobileLoginProceedingState
import com.zentevia.asiaplay.tv.sso.mobile.MobileSignUpActivationVerificationState
import com.zentevia.asiaplay.tv.sso.mobile.MobileSignUpEmailVerificationState
import com.zentevia.asiaplay.tv.sso.mobile.MobileSignUpMobileActivationState
import com.zentevia.asiaplay.tv.sso.mobile.MobileSignUpPasswordVerificationState
import com.zentevia.asiaplay.tv.sso.mobile.MobileSignUpProceedingState
import com.zentevia.asiaplay.tv.sso.xl.XLSignInProceedingState
import com.zentevia.asiaplay.xl.tv.R
import org.json.JSONObject

/**
 * Holds no state; all behaviour sits in the companion object, so callers use
 * SSOErrorHelper.getLoginErrorMessage(...) or getSignUpErrorMessage(...) without creating an
 * instance.
 */
class SSOErrorHelper {
    companion object {
        /**
         * Resolves the message for login, forgot-password and operator sign-in states. Each inner
         * when compares cls by Class equality, so a subclass of a listed state, or a null cls,
         * falls to the else branch. Example: "NOT_FOUND_MOBILE_NUMBER" with
         * MobileLoginForgotVerificationState gives Forgotpassword_nomobilenumber_error. The same
         * code with MobileSignUpProceedingState gives sso_default_error.
         */
        fun getLoginErrorMessage (
            fragment: Fragment,
            cls: Class<out SSOState>?,
            errCode: String?,
            errJSONObj: JSONObject?
        ): String {
            // Fragment.resources goes through requireContext, so the fragment must be attached
            // when this runs or the call throws.
            val res = fragment.resources
            // This is the result for every path that sets nothing specific: a null code, an
            // unlisted code, or a listed code whose state has no entry.
            var message: String = res.getString(R.string.sso_default_error)
            // A null code returns before any matching, so cls is never looked at.
            if (errCode == null) {
                return message
            }
            // Codes missing from this when, such as "REQUIRE_OPERATOR_ID_TIMEOUT", match no branch
            // and leave message at the default.
            when(errCode) {
                "INVALID_OPERATOR_ID", "NOT_FOUND_OPERATOR_ID" -> {
                    // Operator-id failures get provider-specific text keyed on the proceeding
                    // state. This table is the only place FacebookLoginProceedingState is handled.
                    message = when (cls) {
                        FacebookLoginProceedingState::class.java -> {
                            res.getString(R.string.AndroidTV_FacebookLogin_ErrorMsg)
                        }
                        XLSignInProceedingState::class.java -> {
                            res.getString(R.string.XL_SignInFailed_ErrorMsg)
                        }
                        IndiHomeSignInProceedingState::class.java -> {
                            res.getString(R.string.indihome_id_not_found_on_device)
                        }
                        FirstMediaSignInProceedingState::class.java -> {
                            res.getString(R.string.sso_error_firstmedia_account_invalid)
                        }

                        else -> {
                            res.getString(R.string.sso_default_error)
                        }
                    }
                }
                "INVALID_EMAIL", "NOT_FOUND_EMAIL", "DUPLICATE_ACCOUNT", "CONTEXT_NOT_AVAILABLE", "NOT_FOUND_AVAILABLE_STATE", "NOT_GRANT_PERMISSION", "ERROR_INCREDIBLE", "NOT_FOUND_NICKNAME" -> {
                    // Each of these codes yields the generic text whatever the state, including
                    // the mobile login and forgot-password states.
                    message = res.getString(R.string.sso_default_error)
                }
                "INVALID_MOBILE_AND_PASSWORD" -> {
                    // Only MobileLoginProceedingState gets the incorrect-combination text; every
                    // forgot-password state keeps the default.
                    message = when (cls) {
                        MobileLoginProceedingState::class.java -> {
                            res.getString((R.string.LogInPage_incorrectcomination_error))
                        }
                        else -> {
                            // Nothing has changed message at this point, so this else, like the
                            // others below, keeps the default set at the top.
                            message
                        }
                    }
                }
                "INVALID_MOBILE_NUMBER" -> {
                    // Login and the first forgot-password step have separate wording for a
                    // malformed number. MobileLoginForgotVerificationState with this code gets the
                    // default.
                    message = when (cls) {
                        MobileLoginProceedingState::class.java -> {
                            res.getString(R.string.LogInPage_invalidmobilenumber_error)
                        }
                        MobileLoginForgotPasswordState::class.java -> {
                            res.getString((R.string.Forgotpassword_invalidmobilenumber_error))
                        }
                        else -> {
                            message
                        }
                    }
                }
                "INVALID_PASSWORD" -> {
                    // An invalid password is reported specifically only at login and at the reset
                    // step, where a new password is entered.
                    message = when (cls) {
                        MobileLoginProceedingState::class.java -> {
                            res.getString((R.string.LogInPage_invalidpassword_error))
                        }
                        MobileLoginForgotResetPasswordState::class.java -> {
                            res.getString((R.string.ForgetPasswordReset_invalidPassword_error))
                        }
                        else -> {
                            message
                        }
                    }
                }
                "NOT_FOUND_MOBILE_NUMBER" -> {
                    message = when (cls) {
                        MobileLoginProceedingState::class.java -> {
                            res.getString((R.string.LogInPage_nomobilenumber_error))
                        }

                        // All three forgot-password steps share one missing-number message, so the
                        // same text appears whichever step hits the error.
                        MobileLoginForgotPasswordState::class.java, MobileLoginForgotVerificationState::class.java, MobileLoginForgotResetPasswordState::class.java-> {
                            res.getString((R.string.Forgotpassword_nomobilenumber_error))
                        }
                        else -> {
                            message
                        }
                    }
                }

                "NOT_FOUND_PASSWORD" -> {
                    // As with INVALID_PASSWORD, only login and the reset step get their own
                    // missing-password text.
                    message = when (cls) {
                        MobileLoginProceedingState::class.java -> {
                            res.getString((R.string.LogInPage_nopassword_error))
                        }
                        MobileLoginForgotResetPasswordState::class.java -> {
                            res.getString((R.string.ForgetPasswordReset_noPassword_error))
                        }
                        else -> {
                            message
                        }
                    }
                }

                "NOT_FOUND_ACCOUNT" -> {
                    // An unknown account has its own text only at the first forgot-password step.
                    // At MobileLoginProceedingState it falls back to the default.
                    message = when (cls) {
                        MobileLoginForgotPasswordState::class.java -> {
                            res.getString((R.string.Forgotpassword_mobilenotfound_error))
                        }
                        else -> {
                            message
                        }
                    }
                }

                "NOT_FOUND_VERIFICATION_TOKEN" -> {
                    // The missing-code text covers the verification and reset steps but not
                    // MobileLoginForgotPasswordState.
                    message = when (cls) {
                        MobileLoginForgotVerificationState::class.java, MobileLoginForgotResetPasswordState::class.java -> {
                            res.getString((R.string.Forgotpassword_noverificationcode_error))
                        }

                        else ->{
                            message
                        }
                    }
                }
                "INVALID_VERIFICATION_TOKEN" -> {
                    // This set differs from NOT_FOUND_VERIFICATION_TOKEN: it includes
                    // MobileLoginForgotPasswordState but not the reset step. Editing one list
                    // therefore does not carry over to the other.
                    message = when (cls) {
                        MobileLoginForgotPasswordState::class.java, MobileLoginForgotVerificationState::class.java -> {
                            res.getString((R.string.Forgotpassword_incorrectverificationcode_error))
                        }

                        else ->{
                            message
                        }
                    }
                }
            }
            // Single exit for every matched code; unmatched codes reach here with the default.
            return message
        }

        /**
         * Resolves messages for sign-up steps and operator sign-in, with the same null and
         * fallback rules as the login lookup. It also answers INVALID_MOBILE_AND_PASSWORD for
         * MobileLoginProceedingState, giving the login combination text through this path.
         */
        fun getSignUpErrorMessage(
            fragment: Fragment,
            cls: Class<out SSOState>?,
            errCode: String?,
            errJSONObj: JSONObject?
        ): String {
            val res = fragment.resources
            // Same generic starting text as the login lookup, so unmatched pairs look identical in
            // both.
            var message = res.getString(R.string.sso_default_error)
            // A null code returns the default without consulting cls.
            if (errCode == null) {
                return message
            }
            when (errCode) {
                "DUPLICATE_ACCOUNT" -> {
                    // A duplicate account is specific only at the mobile activation step. In the
                    // login lookup the same code always gives the default.
                    message = when (cls) {
                        MobileSignUpMobileActivationState::class.java -> {
                            res.getString((R.string.SignUpPage_duplicatemobilenumber_error))
                        }

                        else -> {
                            message
                        }
                    }
                }

                "INVALID_MOBILE_AND_PASSWORD" -> {
                    // MobileSignUpProceedingState maps this code to the invalid-mobile-number
                    // text, not to a combination message.
                    message = when (cls) {
                        MobileSignUpProceedingState::class.java -> {
                            res.getString((R.string.SignUpPage_invalidmobilenumber_error))
                        }

                        MobileLoginProceedingState::class.java -> {
                            res.getString((R.string.LogInPage_incorrectcomination_error))
                        }

                        else -> {
                            message
                        }
                    }
                }
                "INVALID_MOBILE_NUMBER" -> {
                    // Only the activation step has its own malformed-number text here.
                    message = when (cls) {
                        MobileSignUpMobileActivationState::class.java -> {
                            res.getString((R.string.SignUpPage_invalidmobilenumber_error))
                        }

                        else -> {
                            message
                        }
                    }
                }
                "NOT_FOUND_MOBILE_NUMBER" -> {
                    // Every listed sign-up step shares the missing-number text, so the message
                    // stays the same wherever in sign-up the number is lost.
                    message = when (cls) {
                        MobileSignUpMobileActivationState::class.java, MobileSignUpActivationVerificationState::class.java, MobileSignUpPasswordVerificationState::class.java, MobileSignUpEmailVerificationState::class.java, MobileSignUpProceedingState::class.java -> {
                            res.getString((R.string.SignUpPage_nomobilenumber_error))
                        }

                        else -> {
                            message
                        }
                    }
                }
                "NOT_FOUND_PASSWORD" -> {
                    // The missing-password text applies from the password step onward, including
                    // email verification and the final proceeding state.
                    message = when (cls) {
                        MobileSignUpPasswordVerificationState::class.java, MobileSignUpEmailVerificationState::class.java, MobileSignUpProceedingState::class.java -> {
                            res.getString((R.string.SignUpPage_nopassword_error))
                        }

                        else -> {
                            message
                        }
                    }
                }
                "NOT_FOUND_EMAIL" -> {
                    // The missing-email text applies at email verification and at the final
                    // proceeding state.
                    message = when (cls) {
                        MobileSignUpEmailVerificationState::class.java, MobileSignUpProceedingState::class.java -> {
                            res.getString((R.string.SignUpPage_noemail_error))
                        }

                        else -> {
                            message
                        }
                    }
                }
                "INVALID_OPERATOR_ID", "NOT_FOUND_OPERATOR_ID" -> {
                    // This mapping matches the login table except for
                    // FacebookLoginProceedingState, which here reaches else and gets the default.
                    message = when (cls) {
                        XLSignInProceedingState::class.java -> {
                            res.getString(R.string.XL_SignInFailed_ErrorMsg)
                        }
                        IndiHomeSignInProceedingState::class.java -> {
                            res.getString(R.string.indihome_id_not_found_on_device)
                        }
                        FirstMediaSignInProceedingState::class.java -> {
                            res.getString(R.string.sso_error_firstmedia_account_invalid)
                        }
                        else -> {
                            res.getString(R.string.sso_default_error)
                        }
                    }
                }

                "CONTEXT_NOT_AVAILABLE", "NOT_FOUND_AVAILABLE_STATE", "NOT_GRANT_PERMISSION", "ERROR_INCREDIBLE", "NOT_FOUND_ACCOUNT" -> {
                    // NOT_FOUND_ACCOUNT is generic here, whereas the login lookup has its own text
                    // for MobileLoginForgotPasswordState.
                    message = res.getString(R.string.sso_default_error)
                }

                "NOT_FOUND_NICKNAME" -> {
                    // The missing-nickname text appears only at email verification and the final
                    // proceeding state; the login lookup never has specific text for this code.
                    message = when (cls) {
                        MobileSignUpEmailVerificationState::class.java, MobileSignUpProceedingState::class.java -> {
                            res.getString((R.string.SignUpPage_nonickname_error))
                        }

                        else -> {
                            message
                        }
                    }
                }

                "INVALID_EMAIL" -> {
                    // Only the email verification step has invalid-email text; other sign-up
                    // states get the default.
                    message = when (cls) {
                        MobileSignUpEmailVerificationState::class.java -> {
                            res.getString((R.string.SignUpPage_invalidemail_error))
                        }

                        else -> {
                            message
                        }
                    }
                }

                "INVALID_PASSWORD" -> {
                    // Only the password verification step has invalid-password text in this
                    // lookup.
                    message = when (cls) {
                        MobileSignUpPasswordVerificationState::class.java -> {
                            res.getString((R.string.SignUpPage_invalidpassword_error))
                        }

                        else ->{
                            message
                        }
                    }
                }

                "NOT_FOUND_VERIFICATION_TOKEN" -> {
                    // The missing-code text covers activation verification and the final
                    // proceeding state, but not the mobile activation step.
                    message = when (cls) {
                        MobileSignUpActivationVerificationState::class.java, MobileSignUpProceedingState::class.java -> {
                            res.getString((R.string.SignUpPage_noverificationcode_error))
                        }

                        else ->{
                            message
                        }
                    }
                }

                "INVALID_VERIFICATION_TOKEN" -> {
                    // Unlike the missing-code case, the incorrect-code text also includes
                    // MobileSignUpMobileActivationState.
                    message = when (cls) {
                        MobileSignUpMobileActivationState::class.java, MobileSignUpActivationVerificationState::class.java, MobileSignUpProceedingState::class.java -> {
                            res.getString((R.string.SignUpPage_invalidverificationcode_error))
                        }

                        else ->{
                            message
                        }
                    }
                }

                "REQUIRE_OPERATOR_ID_TIMEOUT" -> {
                    // A timeout waiting for the operator id has its own text only for
                    // IndiHomeSignInProceedingState. This code exists only in this lookup, so a
                    // login call with it returns the default.
                    message = when (cls) {
                        IndiHomeSignInProceedingState::class.java -> {
                            res.getString(R.string.remote_service_connected_timeout_error)
                        }
                        else -> {
                            res.getString(R.string.sso_default_error)
                        }
                    }
                }
            }
            // Single exit; any code missing from the when above reaches here with the default
            // text.
            return message
        }
    }
}
