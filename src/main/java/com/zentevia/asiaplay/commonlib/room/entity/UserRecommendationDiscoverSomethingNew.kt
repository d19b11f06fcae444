/*
 * Records a genre with a count starting at 1, an optional uid and a nullable recordId. Because
 * identity rests on genre alone, a hash set keeps one entry per genre, whatever count, uid or
 * recordId hold.
 */
package com.zentevia.asiaplay.commonlib.room.entity

class UserRecommendationDiscoverSomethingNew(
        val genre: String
) {

    var count = 1

    var uid: String? = null

    var recordId: Long? = null

    constructor(genre: String, uid: String?) : this(genre) {
        // uid is assigned after the primary constructor finishes, so count still starts at 1 and
        // recordId stays null.
        this.uid = uid
    }

    override fun toString(): String {
        return "UserRecommendationDiscoverSomethingNew { \n" +
                "genre= " + genre + " \n" +
                "count= " + count + " \n" +
                "uid= " + this.uid + " \n" +
                "}"
    }

    // Equality and hash depend on the genre only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (other !is UserRecommendationDiscoverSomethingNew) return false;
        if (genre != other.genre) return false;
        return true
    }

    override fun hashCode(): Int {
        var result = genre.hashCode();
        return result;
    }
}
