package com.zentevia.asiaplay.commonlib.regex

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

abstract class BasicRegexFilter {

    abstract val pattern: Pattern

    /*
     * We want to filter the new input in current composing text
     *
     * @param source
     *          The new input string
     * @param start
     *          The start index of the new input string
     * @param end
     *          The end index of the new input string, exclusive
     * @param dest
     *          The spanned which current string is being composed
     * @param dstart
     *          The start index of current composing string.
     * @param dend
     *          The end index of current composing string.
     *
     * For each new input, we need to concatenate it to current composing string, and do matching, if
     * matched or it could still become a match, then accept new input, otherwise reject it.
     **/
    fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {

        // A null source is passed straight back, which InputFilter treats as accepting the edit
        // unchanged.
        if (source == null) {
            return source
        }

        // Everything before the replaced range is kept, the new text goes in its place, and
        // everything after it follows. This gives the full text the field would hold if the edit
        // were accepted.
        val s = dest.subSequence(0, dstart)
        val inputString = source.subSequence(start, end)
        val d = dest.subSequence(dend, dest.length)

        val temp = s.toString() + inputString.toString() + d.toString()

        val m = pattern.matcher(temp)
        // hitEnd() accepts a partial entry that could still grow into a match, so "08" is let
        // through before enough digits exist. Returning null keeps the edit and "" drops it.
        if (m.matches() || m.hitEnd()) {
            return null
        }
        return ""
    }

    /**
     * Unlike filter, this needs a complete match, with no allowance for partial input. A null
     * input is always false.
     */
    fun matches2(charSequence: CharSequence?): Boolean {

        if (charSequence == null) {
            return false
        }

        val p: Pattern? = pattern
        return p?.matcher(charSequence)?.matches() ?: false
    }

    /*
     * Create an InputFilter that accepts input matching the pattern
     *
     * @return InputFilter
     */
    fun createInputFilter(): InputFilter {
        return InputFilter { source, start, end, dest, dstart, dend -> filter(source, start, end, dest, dstart, dend) }
    }

    /*
     * Get EditText InputFilters
     *
     * @return InputFilters
     */
    fun getInputFilters(): Array<InputFilter> {
        return arrayOf<InputFilter>(createInputFilter())
    }
}
