/*
 * Holds a whole number of seconds parsed from ISO-8601 duration text with java.time.Duration. The
 * private constructor leaves parse as the only way to make one.
 */
package com.zentevia.asiaplay.commonlib.time

import java.time.Duration

/**
 * A length of time read from the ISO-8601 duration text the API sends, for example "PT1H30M".
 */
class SimpleDuration private constructor(val seconds: Long) {

    companion object {
        /**
         * Throws when the text is not an ISO-8601 duration; callers fall back on their own.
         */
        @JvmStatic
        fun parse(text: String): SimpleDuration {
            return SimpleDuration(Duration.parse(text).seconds)
        }
    }
}
