/*
 * Describes a stored billing purchase: a status string, the uid, five nullable cp fields, and the
 * billing order id and token. Equality and hashing cover exactly these nine constructor values.
 * Status lists named purchase states, but the status property is a plain String, so nothing in
 * this class ties a stored value to the enum.
 */
package com.zentevia.asiaplay.commonlib.room.entity

class UserStoredOrder (
    val status: String,
    val uid: String,
    val cpOrderId: String?,
    val cpPricePlanKey: String?,
    val cpPricePlanPurchaseType: String?,
    val cpPaymentMethodId: String?,
    val cpProgramId: String?,
    val billingPurchaseOrderId: String,
    val billingPurchaseToken: String
) {

    /**
     * dbId and timestamp are body properties, left out of equals, hashCode and toString; two
     * orders differing only in these compare equal. A new order carries the time it was made.
     */
    var dbId: Long? = null

    var timestamp: Long = System.currentTimeMillis()

    override fun toString(): String {
        // The token is printed in full, so any logged order, for example through
        // CPLog.logComponent, carries it.
        return "User Billing Purchase { \n" +
                "status= " + status + " \n" +
                "uid= " + uid + " \n" +
                "cpOrderId= " + cpOrderId + " \n" +
                "cpPricePlanKey= " + cpPricePlanKey + " \n" +
                "cpPricePlanPurchaseType= " + cpPricePlanPurchaseType + " \n" +
                "cpPaymentMethodId= " + cpPaymentMethodId + " \n" +
                "cpProgramId= " + cpProgramId + " \n" +
                "billingPurchaseOrderId= " + billingPurchaseOrderId + " \n" +
                "billingPurchaseToken= " + billingPurchaseToken + " \n" +
                "}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserStoredOrder) return false

        if (status != other.status) return false
        if (uid != other.uid) return false
        if (cpOrderId != other.cpOrderId) return false
        if (cpPricePlanKey != other.cpPricePlanKey) return false
        if (cpPricePlanPurchaseType != other.cpPricePlanPurchaseType) return false
        if (cpPaymentMethodId != other.cpPaymentMethodId) return false
        if (cpProgramId != other.cpProgramId) return false
        if (billingPurchaseOrderId != other.billingPurchaseOrderId) return false
        if (billingPurchaseToken != other.billingPurchaseToken) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + uid.hashCode()
        // A null nullable field contributes 0 after the running value is multiplied by 31, so a
        // null and a value whose hash is 0 hash the same while equals still tells them apart.
        result = 31 * result + (cpOrderId?.hashCode() ?: 0)
        result = 31 * result + (cpPricePlanKey?.hashCode() ?: 0)
        result = 31 * result + (cpPricePlanPurchaseType?.hashCode() ?: 0)
        result = 31 * result + (cpPaymentMethodId?.hashCode() ?: 0)
        result = 31 * result + (cpProgramId?.hashCode() ?: 0)
        result = 31 * result + billingPurchaseOrderId.hashCode()
        result = 31 * result + billingPurchaseToken.hashCode()
        return result
    }

    /**
     * Matching a status string against these names needs valueOf, which throws
     * IllegalArgumentException on an unknown name, or a comparison with name.
     */
    enum class Status {
        UNKNOWN, PURCHASED, ACKNOWLEDGED, ACTIVATED, RESTORED_ONLY, CONSUMED
    }
}
