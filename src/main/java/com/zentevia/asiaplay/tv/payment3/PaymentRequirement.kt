/*
 * Closed set of named payment steps, each a singleton carrying a string key.
 */
package com.zentevia.asiaplay.tv.payment3

sealed class PaymentRequirement(val requirement: String) {

    object SignIn : PaymentRequirement("signIn")

    object PlanSelection : PaymentRequirement("planSelection")

    object CardBindingPurchaseConfirmation : PaymentRequirement("cardBindingPurchaseConfirmation")

    /**
     * The keys do not share one casing style; this one and several below start uppercase, so
     * lookups by string must match case exactly.
     */
    object QRCodeMethodDisplay : PaymentRequirement("QRCodeMethodDisplay")

    object PaymentMethodConfirmation : PaymentRequirement("paymentMethodConfirmation")

    object PaymentOnlyMethodConfirmation : PaymentRequirement("PaymentOnlyMethodConfirmation")

    object PaymentResultConfirmation : PaymentRequirement("paymentResultConfirmation")

    object PaymentOtpTrigger : PaymentRequirement("paymentOtpTrigger")

    object MobileNumberUpdateDialog : PaymentRequirement("mobileNumberUpdateDialog")

    object AccountBlockingDialog : PaymentRequirement("AccountBlockingDialog")

    object ProcessingAlert : PaymentRequirement("ProcessingAlert")

}
