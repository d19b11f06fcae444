/*
 * Accepts exactly ten digits beginning with 09, through BasicRegexFilter.
 */
package com.zentevia.asiaplay.commonlib.regex

import java.util.regex.Pattern

class TWCellFilter : BasicRegexFilter() {

    override val pattern: Pattern = Pattern.compile("^09\\d{8}$")
}
