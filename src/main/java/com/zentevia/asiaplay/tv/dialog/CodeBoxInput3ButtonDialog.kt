/*
 * Swaps the plain text field of Input3ButtonsDialog for a row of code boxes in the same slot of
 * the layout. Focus changes on the boxes' hidden input are routed to the boxes so they can show
 * focus. All other views keep the base handling. The three buttons and reading the text stay with
 * the base class.
 */
package com.zentevia.asiaplay.tv.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentevia.asiaplay.tv.widget.CPCodeBoxes
import com.zentevia.asiaplay.xl.tv.R

/**
 * The 3-button input dialog with the code typed into a row of boxes (CPCodeBoxes), one per
 * character, e.g. a 4-digit PIN. The number of boxes is the maxLength given to setInputConfig,
 * which must be called before show.
 */
class CodeBoxInput3ButtonDialog : Input3ButtonsDialog() {
    /**
     * Set in inflateLayout; while null, onFocusChange always defers to the base class.
     */
    private var codeBoxes: CPCodeBoxes? = null

    /**
     * The plain input of the layout is replaced by the code boxes, whose hidden input takes over
     * its id, so the base dialog binds, configures and reads it as its input.
     */
    override fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = super.inflateLayout(inflater, container)
        // The base layout must contain this id, otherwise reading its parent below throws.
        val plainInput = rootView.findViewById<View>(R.id.popup_dialog_input)
        val parent = plainInput.parent as ViewGroup
        // Reusing the index keeps the boxes in the removed field's place among its siblings.
        val index = parent.indexOfChild(plainInput)
        parent.removeViewAt(index)
        // maxLength is read once here, so changing it after inflation does not change the number
        // of boxes already built.
        val boxes = CPCodeBoxes(rootView.context, parent, maxLength, CPCodeBoxes.CPCodeBoxLayoutModel())
        // The id is set before the view is attached, so lookups by R.id.popup_dialog_input find
        // the hidden input instead of nothing.
        boxes.inputView.id = R.id.popup_dialog_input
        parent.addView(boxes.rootView, index)
        codeBoxes = boxes
        return rootView
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val boxes = codeBoxes
        // Identity check: only the boxes' own input gets the box focus state, and every other
        // view, such as a button, goes to the base handler.
        if (boxes != null && v === boxes.inputView) {
            boxes.applyFocusState(hasFocus)
        } else {
            super.onFocusChange(v, hasFocus)
        }
    }

    override fun getDialogTag(): String {
        // The class name keeps this tag distinct from the one CodeBoxInput2ButtonDialog returns.
        return CodeBoxInput3ButtonDialog::class.java.name
    }

    companion object {
        @JvmStatic
        fun newInstance(): CodeBoxInput3ButtonDialog {
            return CodeBoxInput3ButtonDialog()
        }
    }
}
