/*
 * Binds a two-button message layout in which cancel is drawn as the emphasised orange button and
 * confirm as a white outlined one, then gives cancel the initial focus. The button lookups search
 * inside the container, so both button IDs must be its descendants.
 */
package com.zentevia.asiaplay.tv.dialog

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.xl.tv.R

class MessageOnCancel2ButtonsDialog : Message2ButtonsDialog() {

    public override fun bindViews(rootView: View) {
        iconView = rootView.findViewById<View>(R.id.popup_dialog_icon) as ImageView
        titleView = rootView.findViewById<View>(R.id.popup_dialog_title) as TextView
        messageView = rootView.findViewById<View>(R.id.popup_dialog_message) as TextView

        buttonContainer = rootView.findViewById<View>(R.id.popup_message_dialog_2_buttons_container) as ViewGroup
        cancelButton = buttonContainer!!.findViewById<View>(R.id.popup_dialog_button_cancel) as TextView
        confirmButton = buttonContainer!!.findViewById<View>(R.id.popup_dialog_button_confirm) as TextView

        FocusTool.setFocusCornerRadius(cancelButton, resources.getDimensionPixelSize(R.dimen.common_rect_corner_radius_2dp), true)
        FocusTool.setFocusCornerRadius(confirmButton, resources.getDimensionPixelSize(R.dimen.common_rect_corner_radius_2dp), true)
        // The dialog is passed as the last two arguments. Through PopupDialog it is a
        // View.OnFocusChangeListener that forwards focus changes to the focus effect helper.
        FocusTool.setupFocus(cancelButton, 12, true, this, this)
        FocusTool.setupFocus(confirmButton, 12, true, this, this)

        applyButtonStyles()
        // Runs after all views are bound, because the margin and colour logic in MessageDialog
        // dereferences the icon, title, message and container views.
        updateViews()

        FocusTool.requestFocus(activity, cancelButton)
    }

    fun applyButtonStyles() {
        // White text on orange background
        cancelButton!!.setTextColor(Color.WHITE)
        cancelButton!!.setBackgroundResource(R.drawable.rect_corner_2dp_solid_orange_fff26f21)
        // Black text on white background with black border
        confirmButton!!.setTextColor(Color.BLACK)
        confirmButton!!.setBackgroundResource(R.drawable.rect_corner_2dp_solid_white_border_black)
    }

    companion object {
        @JvmStatic
        fun newInstance(): MessageOnCancel2ButtonsDialog {
            return MessageOnCancel2ButtonsDialog()
        }
    }
}
