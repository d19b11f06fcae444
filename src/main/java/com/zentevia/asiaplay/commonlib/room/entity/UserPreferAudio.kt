/*
 * Holds one audio-language preference as a uid, resourceId and language triple with value
 * semantics: equals and hashCode both use all three fields, so two instances built from the same
 * strings are interchangeable as set members or map keys.
 */
package com.zentevia.asiaplay.commonlib.room.entity

class UserPreferAudio(
        val uid: String,
        val resourceId: String,
        val language: String
        ) {

    override fun toString(): String {
        return "UserPreferAudio{" +
                "uid='" + uid + '\'' +
                ", resourceId='" + resourceId + '\'' +
                ", language='" + language + '\'' +
                '}';
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (other !is UserPreferAudio) return false;
        if (uid != other.uid) return false;
        if (resourceId != other.resourceId) return false;
        if (language != other.language) return false;
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 before adding the next field's hash, so the
        // field order matters.
        var result = uid.hashCode();
        result = 31 * result + resourceId.hashCode();
        result = 31 * result + language.hashCode();
        return result;
    }
}
