/*
 * Base for titled message popups: it holds the title, message, title colour and a dismiss
 * listener, and copies them into the bound text views on each refresh. Calling show while the
 * dialog is already shown refreshes the open dialog instead of showing it again.
 */
package com.zentevia.asiaplay.tv.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogListener
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper

abstract class PopupDialog : BaseDialogFragment(), View.OnFocusChangeListener {

    protected var contentView: View? = null
    protected var titleView: TextView? = null
    protected var messageView: TextView? = null

    var title: String? = null
    var message: String? = null
    /**
     * Title text color. Default text color is black.
     */
    var textColor = Color.BLACK
    var listener: IPopupDialogListener? = null

    protected open fun updateViews() {
        if (titleView != null) {
            titleView!!.text = title
        }
        val textColor = textColor
        if (titleView != null) {
            titleView!!.setTextColor(textColor)
        }
        if (titleView != null) {
            // TextUtils.isEmpty is true for null or "", so a missing title hides the view.
            // Subclasses read this visibility afterwards.
            titleView!!.isVisible = !TextUtils.isEmpty(title)
        }
        messageView?.text = message
    }

    override fun onDismissed() {
        // The listener is told before the base dismissal handling runs.
        if (listener != null) {
            listener!!.onDialogDismiss()
        }
        super.onDismissed()
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Returning false leaves every key event unconsumed by this handler.
        return false
    }

    override fun show(manager: FragmentManager) {
        if (isShown) {
            updateViews()
            return
        }

        super.show(manager)
    }


    override fun onFocusChange(v: View, hasFocus: Boolean) {
        CPFocusEffectHelper.processFocusEffect(v, hasFocus)
    }
}
