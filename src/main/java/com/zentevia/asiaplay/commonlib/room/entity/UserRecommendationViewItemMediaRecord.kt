/*
 * Holds a resourceId and a last_happened Long, and equality and hashing need both to match, so
 * repeat entries for one resource differ unless last_happened is also identical.
 */
package com.zentevia.asiaplay.commonlib.room.entity

class UserRecommendationViewItemMediaRecord(
        val resourceId: String,
        val last_happened: Long
    ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserRecommendationViewItemMediaRecord) return false

        if (resourceId != other.resourceId) return false
        if (last_happened != other.last_happened) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resourceId.hashCode()
        result = 31 * result + last_happened.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserRecommendationViewItemMediaRecord(resourceId=$resourceId, last_happened=$last_happened)"
    }


}
