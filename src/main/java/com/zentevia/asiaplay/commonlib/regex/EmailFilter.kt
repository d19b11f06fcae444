/*
 * Checks e-mail text by supplying Android's address pattern to the shared regex filter base and
 * passing the test to the inherited matches2.
 */
package com.zentevia.asiaplay.commonlib.regex

import android.util.Patterns
import java.util.regex.Pattern

class EmailFilter : BasicRegexFilter() {

    /**
     * Android's e-mail address pattern: a local part, "@", and a domain with at least one dot, for
     * example "name@example.com".
     */
    override val pattern: Pattern = Patterns.EMAIL_ADDRESS

    /**
     * A complete address is needed; a null input is never valid.
     */
    fun isValidEmail(email: CharSequence?): Boolean {
        return matches2(email)
    }
}
