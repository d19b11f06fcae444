/*
 * Holds string values for payment plan types, sign-in status and progress dialog actions; note
 * that DISMISS carries "HIDE".
 */
package com.zentevia.asiaplay.tv.payment3

class PaymentConstants {

    enum class PaymentPlanType(val value: String) {
        TVOD("tvodPlan"),
        SVOD("svodPlan")
    }

    enum class SignInStatus(val value: String) {
        SIGN_IN("signIn"),
        SIGN_OUT("signOut")
    }

    enum class ProgressDialogAction(val value: String) {
        SHOW("SHOW"),
        DISMISS("HIDE")
    }

}
