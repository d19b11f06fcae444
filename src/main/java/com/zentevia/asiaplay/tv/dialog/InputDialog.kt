/*
 * Adds one text field to PopupDialog. Callers put the hint, starting text, input type and length
 * limit into fields, and updateViews copies them onto the subclass's EditText. showInputDialog
 * fills in the title, message, hint and listener before it shows the dialog, so values set earlier
 * are applied when the views update. A key press while the field has focus goes to FocusTool
 * first, and only keys FocusTool does not handle reach PopupDialog's own handling.
 */
package com.zentevia.asiaplay.tv.dialog

import android.content.DialogInterface
import android.text.InputFilter
import android.text.InputType
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogListener
import com.zentevia.asiaplay.tv.utils.FocusTool

/**
 * Subclasses must set editText before the dialog's views are updated or a key arrives;
 * updateViews and onKey dereference it with !! and throw if it is still null.
 */
abstract class InputDialog : PopupDialog() {
    protected var editText: EditText? = null
    private var container: ViewGroup? = null

    var maxLength = 0
    var inputText: String? = null
    var inputHint: String? = null
    var inputType = InputType.TYPE_CLASS_TEXT

    override fun updateViews() {
        super.updateViews()
        editText!!.inputType = inputType
        editText!!.hint = inputHint
        // A maxLength of 0 or less leaves the field's filters as they are. A positive value
        // replaces the whole filters array, which drops any other filter set on the field.
        if (maxLength > 0) {
            editText!!.filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }
        // The text is set after the filter, so an inputText longer than maxLength is cut. For
        // example, maxLength 4 turns "abcdef" into "abcd".
        editText!!.setText(inputText)
    }

    fun setInputConfig(inputType: Int, maxLength: Int) {
        this.inputType = inputType
        this.maxLength = maxLength
    }

    fun showInputDialog(
        fragmentManager: FragmentManager,
        titleStr: String?, messageStr: String?,
        inputHintStr: String?,
        listener: IPopupDialogListener?
    ) {
        title = titleStr
        message = messageStr
        inputHint = inputHintStr
        this.listener = listener
        show(fragmentManager)
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        var processed = false
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (editText!!.hasFocus()) {
                // A true result from FocusTool means the field used the key, and the event stops
                // here.
                processed = FocusTool.handleEditTextKey(editText, keyCode)
            }
        }
        if (processed) {
            return true
        }

        // Key-up events and key-downs that were not handled go on to PopupDialog.
        return super.onKey(dialog, keyCode, event)
    }

    fun getContainer(): ViewGroup? {
        return container
    }

    fun getInputEditText(): EditText? {
        return editText
    }

    fun setContainer(container: ViewGroup?) {
        this.container = container
    }

    fun setInputEditText(inputEditText: EditText?) {
        this.editText = inputEditText
    }
}
