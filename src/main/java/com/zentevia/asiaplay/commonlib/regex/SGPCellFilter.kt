/*
 * Accepts exactly eight digits, the first being 8 or 9.
 */
package com.zentevia.asiaplay.commonlib.regex

import java.util.regex.Pattern

class SGPCellFilter : BasicRegexFilter() {

    override val pattern: Pattern = Pattern.compile("^[8-9][0-9]{7}$")
}
