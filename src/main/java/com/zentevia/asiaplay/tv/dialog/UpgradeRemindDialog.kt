/*
 * Shows an upgrade reminder whose message ends in an optional version tag drawn at its own text
 * size, and sizes the two buttons according to the locale.
 */
package com.zentevia.asiaplay.tv.dialog

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.zentevia.asiaplay.tv.utils.DimensionUtils
import com.zentevia.asiaplay.tv.utils.LocaleUtils
import com.zentevia.asiaplay.xl.tv.R

class UpgradeRemindDialog : Message2ButtonsDialog() {

    protected var versionSuffix = ""

    override fun updateViews() {
        super.updateViews()

        // For example, the message "Update available" (16 chars) and version "2.1" give a text of
        // 24 chars. The message size spans 0 to 16 and the version size spans 16 to 24.
        val text = message + versionSuffix
        val spannableText: Spannable = SpannableString(text)
        spannableText.setSpan(
            AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.popup_dialog_message_text_size)),
            0,
            message!!.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableText.setSpan(
            AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.popup_upgrade_dialog_version_text_size)),
            message!!.length,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        messageView!!.text = spannableText
    }

    override fun bindViews(rootView: View) {
        super.bindViews(rootView)

        if (LocaleUtils.isDefaultLocaleIndia()) {
            // TextView.textSize is in sp, so the pixel dimensions are converted first. In the
            // India default locale, cancel takes the version tag's size and confirm takes its own
            // upgrade button size.
            confirmButton!!.textSize = DimensionUtils.pxToSp(context, resources.getDimensionPixelSize(R.dimen.popup_upgrade_dialog_button_text_size)).toFloat()
            cancelButton!!.textSize = DimensionUtils.pxToSp(context, resources.getDimensionPixelSize(R.dimen.popup_upgrade_dialog_version_text_size)).toFloat()
        } else {
            confirmButton!!.textSize = DimensionUtils.pxToSp(context, resources.getDimensionPixelSize(R.dimen.popup_dialog_message_text_size)).toFloat()
            cancelButton!!.textSize = DimensionUtils.pxToSp(context, resources.getDimensionPixelSize(R.dimen.popup_dialog_message_text_size)).toFloat()
        }
    }

    /**
     * Set the version appended to the dialog message.
     */
    fun setVersion(name: String?) {
        // Takes effect on the next refresh of the views, and a null or empty name clears the tag.
        versionSuffix = if (TextUtils.isEmpty(name)) "" else " (v $name)"
    }

    companion object {
        @JvmStatic
        fun newInstance(): UpgradeRemindDialog {
            return UpgradeRemindDialog()
        }
    }
}
