/*
 * Shows a popup with a title, a message, a text field and three buttons, and reports the pressed
 * button to a three-button listener. show() stores the three labels before calling the base
 * class's showInputDialog. onCreateView then inflates the layout, and bindViews finds the views in
 * one fixed button container. It also wires focus and the keyboard's done action, then calls
 * updateViews to set labels and focus links. onClick calls the matching listener method, passing
 * the typed text for confirm, and dismisses the dialog after any button but not after a click on
 * the text field.
 */
package com.zentevia.asiaplay.tv.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.interfaces.IPopupInputDialogWith3ButtonsListener
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.utils.KeyboardHelper
import com.zentevia.asiaplay.xl.tv.R

/**
 * 此類負責顯示 popup_input_dialog_3_buttons.xml popup dialog layout
 */
open class Input3ButtonsDialog : InputDialog(), View.OnClickListener {
    /**
     * Labels stored by show() and copied onto the buttons by updateViews; a null label leaves its
     * button with no text.
     */
    private var cancelText: String? = null
    private var confirmText: String? = null
    private var otherOptionText: String? = null
    
    /**
     * Found in bindViews; updateViews and onClick dereference them with !!, so updateViews must
     * not run before bindViews.
     */
    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null
    private var otherOptionButton: TextView? = null
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        contentView = inflateLayout(inflater, container)
        bindViews(contentView!!)
        return contentView
    }

    open fun bindViews(rootView: View) {
        titleView = rootView.findViewById<View>(R.id.popup_dialog_title) as TextView
        messageView = rootView.findViewById<View>(R.id.popup_dialog_message) as TextView
        editText = rootView.findViewById<View>(R.id.popup_dialog_input) as EditText
        // There is a single button row with no wrap check. The !! below throws if the layout lacks
        // this container.
        setContainer(rootView.findViewById<ViewGroup>(R.id.popup_input_dialog_3_buttons_container))

        cancelButton = getContainer()!!.findViewById<View>(R.id.popup_dialog_button_cancel) as TextView
        confirmButton = getContainer()!!.findViewById<View>(R.id.popup_dialog_button_confirm) as TextView
        otherOptionButton = getContainer()!!.findViewById<View>(R.id.popup_dialog_button_other_option) as TextView

        // 設定 radius
        val buttonRadius: Int = resources.getDimensionPixelSize(R.dimen.common_rect_corner_radius_2dp)
        FocusTool.setFocusCornerRadius(cancelButton, buttonRadius, true)
        FocusTool.setFocusCornerRadius(confirmButton, buttonRadius, true)
        FocusTool.setFocusCornerRadius(otherOptionButton, buttonRadius, true)

        FocusTool.setupFocus(editText, -1, true, this, this)
        FocusTool.setupFocus(cancelButton, 12, true, this, this)
        FocusTool.setupFocus(confirmButton, 12, true, this, this)
        FocusTool.setupFocus(otherOptionButton, 12, true, this, this)

        // Done hides the keyboard and moves focus to confirm after 300 ms. Any other action
        // returns false and is left to the default handling.
        editText!!.imeOptions = EditorInfo.IME_ACTION_DONE
        editText!!.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardHelper.hideSoftKeyboard(context, editText)
                confirmButton?.postDelayed({
                    FocusTool.requestFocus(activity, confirmButton)
                }, 300)
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }

        // Called only after all views are found, since updateViews dereferences them with !!.
        updateViews()

        FocusTool.requestFocus(activity, editText)
    }

    /**
     * Reapplies labels and focus links from the stored fields, then lets the base class run its
     * own update last.
     */
    override fun updateViews() {
        cancelButton!!.text = cancelText
        confirmButton!!.text = confirmText
        otherOptionButton!!.text = otherOptionText
        
        // 更新焦點
        FocusTool.setNextFocusIds(
            editText, editText!!.id,
            editText!!.id, confirmButton!!.id, editText!!.id
        )
        // Focus links: the text field leads to confirm, and confirm leads back to the text field
        // or on to the other-option button. The other-option button leads to confirm or to cancel.
        // Cancel leads only to the other-option button and otherwise keeps focus on itself.
        FocusTool.setNextFocusIds(
            cancelButton, otherOptionButton!!.id,
            cancelButton!!.id, cancelButton!!.id, cancelButton!!.id
        )
        FocusTool.setNextFocusIds(
            confirmButton, editText!!.id,
            confirmButton!!.id, otherOptionButton!!.id, confirmButton!!.id
        )
        FocusTool.setNextFocusIds(
            otherOptionButton, confirmButton!!.id,
            otherOptionButton!!.id, cancelButton!!.id, otherOptionButton!!.id
        )

        super.updateViews()
    }

    fun show(
        fragmentManager: FragmentManager,
        titleStr: String?,
        messageStr: String?,
        inputHintStr: String?,
        cancelStr: String?,
        confirmStr: String?,
        otherOptionStr: String?,
        listener: IPopupInputDialogWith3ButtonsListener?
    ) {
        // Labels are stored before showInputDialog so they are in place when the view is built and
        // updateViews copies them.
        cancelText = cancelStr
        confirmText = confirmStr
        otherOptionText = otherOptionStr
        showInputDialog(
            fragmentManager,
            titleStr,
            messageStr,
            inputHintStr,
            listener
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.popup_dialog_button_cancel -> {
                CPLog.debug("Dialog popup_dialog_button_cancel")
                val cancelListener = listener
                // Each callback fires only when the listener implements the three-button
                // interface. dismissDialog() runs after every button regardless.
                if (cancelListener is IPopupInputDialogWith3ButtonsListener) {
                    cancelListener.onCancelClick()
                }
                dismissDialog()
            }

            R.id.popup_dialog_button_confirm -> {
                val confirmListener = listener
                if (confirmListener is IPopupInputDialogWith3ButtonsListener) {
                    val textInput = editText!!.editableText.toString()
                    // The text is read at click time and may be empty.
                    confirmListener.onInputConfirm(textInput)
                }
                dismissDialog()
            }
            
            R.id.popup_dialog_button_other_option -> {
                val otherOptionListener = listener
                if (otherOptionListener is IPopupInputDialogWith3ButtonsListener) {
                    // The third button has its own callback and, like the other two, closes the
                    // dialog afterwards.
                    otherOptionListener.onThirdButtonClick()
                }
                dismissDialog()
            }
            
            R.id.popup_dialog_input -> {
                // A click on the text field opens the soft keyboard without dismissing the dialog.
                KeyboardHelper.showSoftKeyboard(context, v)
            }
        }
    }

    open fun inflateLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return inflater.inflate(R.layout.popup_input_dialog_3_buttons, container, false)
    }

    override fun getDialogTag(): String {
        // The tag is fixed to this class's name, so subclasses that do not override it share it.
        return Input3ButtonsDialog::class.java.name
    }
    
    companion object {
        /**
         * 創建一個新的Input3ButtonsDialog實例
         */
        @JvmStatic
        fun newInstance(): Input3ButtonsDialog {
            return Input3ButtonsDialog()
        }
    }
}
