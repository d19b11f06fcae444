/*
 * Accepts input of 08 followed by seven to thirteen digits.
 */
package com.zentevia.asiaplay.commonlib.regex

import java.util.regex.Pattern

class IDCellFilter : BasicRegexFilter() {

    override val pattern: Pattern = Pattern.compile("""^08\d{7,13}$""")

    companion object
}
