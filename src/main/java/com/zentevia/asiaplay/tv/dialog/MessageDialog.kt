/*
 * Adds an optional attention icon and a bottom button group to the popup dialog, and restyles the
 * message and button spacing based on which of the title and icon end up visible. showDialog
 * stores the attention flag, texts and listener, then shows the dialog. Each refresh runs the base
 * title and message update first, then sets the icon's visibility, then the message style and
 * button margin, because the last two read the visibility that the first steps just set.
 */
package com.zentevia.asiaplay.tv.dialog

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogListener
import com.zentevia.asiaplay.xl.tv.R

abstract class MessageDialog : PopupDialog() {

    protected var iconView: ImageView? = null
    protected var buttonContainer: ViewGroup? = null
    /**
     * Set only by showDialog, and decides whether the icon is VISIBLE or GONE on each refresh.
     */
    private var attention = false

    override fun updateViews() {
        super.updateViews()

        iconView?.visibility = if (attention) View.VISIBLE else View.GONE

        applyMessageStyle()
        adjustContentMargin()
    }

    /**
     * Apply margin between big icon + text content view and bottom buttons group
     */
    protected open fun adjustContentMargin() {
        // Layouts without a button group skip the margin change.
        if (buttonContainer == null) {
            return
        }

        // isVisible is true only for VISIBLE, which the base update sets when the title is
        // non-empty.
        val marginTop = if (titleView!!.isVisible) {
            resources.getDimensionPixelSize(R.dimen.popup_dialog_content_margin_top)
        } else {
            resources.getDimensionPixelSize(R.dimen.popup_dialog_buttons_without_title_margin_top)
        }

        (buttonContainer!!.layoutParams as LinearLayout.LayoutParams).topMargin = marginTop
        buttonContainer!!.requestLayout()
    }

    /**
     * Apply message text color and margin according to title and icon visibility.
     * - Margin top = wording_margin_top, unless neither title nor icon is visible,
     *   then margin top = message_without_title_and_icon_margin_top.
     * - Message text color is gray, or black when the title is not visible.
     */
    protected open fun applyMessageStyle() {
        var marginTop = resources.getDimensionPixelSize(R.dimen.popup_dialog_wording_margin_top)
        // The two-argument getColor with a null theme exists from API 23, and older releases fall
        // back to the deprecated one-argument form.
        var messageTextColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(R.color.gray_ff3a3a3a, null)
        } else {
            resources.getColor(R.color.gray_ff3a3a3a)
        }

        if (!titleView!!.isVisible) {
            // For example, an empty title with attention false gives the margin for no title and
            // no icon, plus black text. An empty title with attention true keeps the wording
            // margin but still turns the text black.
            if (!iconView!!.isVisible) {
                marginTop = resources.getDimensionPixelSize(R.dimen.popup_dialog_message_without_title_and_icon_margin_top)
            }
            messageTextColor = Color.BLACK
        }

        (messageView!!.layoutParams as ConstraintLayout.LayoutParams).topMargin = marginTop
        messageView!!.setTextColor(messageTextColor)
        messageView!!.requestLayout()
    }

    fun showDialog(fragmentManager: FragmentManager, isAttention: Boolean, titleStr: String?, messageStr: String?, listener: IPopupDialogListener?) {
        this.attention = isAttention
        this.title = titleStr
        this.message = messageStr
        this.listener = listener

        show(fragmentManager)
    }
}
