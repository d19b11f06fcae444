/*
 * Shows a popup with a title, a message, a text field and two buttons, and reports the pressed
 * button to a two-button listener. show() stores the button labels and passes everything else to
 * the base class's showInputDialog. When the view is created, bindViews picks a horizontal or
 * vertical button row by checking whether either label wraps. It then wires focus and the
 * keyboard's done action, and calls updateViews to set the labels and focus links. onClick
 * forwards cancel, or confirm with the typed text, to the listener and then dismisses the dialog.
 */
package com.zentevia.asiaplay.tv.dialog

import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.interfaces.IPopupInputDialogWith2ButtonsListener
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.utils.KeyboardHelper
import com.zentevia.asiaplay.xl.tv.R

/**
 * 此類負責顯示 popup_input_dialog_2_buttons.xml popup dialog layout
 */
open class Input2ButtonsDialog : InputDialog(), View.OnClickListener {
    /**
     * Labels read twice: first by the wrap check in bindViews, then by updateViews, which copies
     * them onto the buttons.
     */
    private var cancelText: String? = null
    private var confirmText: String? = null
    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null
    /**
     * Set once in bindViews from the wrap check, before updateViews runs; updateViews branches on
     * it to choose which set of focus links to apply.
     */
    private var useVerticalButtons: Boolean = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // show() should set cancelText and confirmText before this runs, because bindViews
        // measures both strings; a null string counts as zero lines.
        contentView = inflateLayout(inflater, container)
        bindViews(contentView!!)
        return contentView
    }
    open fun bindViews(rootView: View) {
        // The layout must contain each of these ids, because a null from findViewById makes the
        // non-null `as TextView` cast throw.
        titleView = rootView.findViewById<View>(R.id.popup_dialog_title) as TextView
        messageView = rootView.findViewById<View>(R.id.popup_dialog_message) as TextView
        editText = rootView.findViewById<View>(R.id.popup_dialog_input) as EditText
        
        // 水平布局容器
        val horizontalContainer = rootView.findViewById<View>(R.id.popup_input_dialog_2_buttons_container) as? ViewGroup
        
        // 垂直布局容器
        val verticalContainer = rootView.findViewById<View>(R.id.popup_input_dialog_2_buttons_container_vertical) as? ViewGroup
        
        // 檢查按鈕文字是否換行
        useVerticalButtons = horizontalContainer?.let { hasMultiLineButtonText(it) } ?: false
        
        // 選擇使用的布局
        if (useVerticalButtons) {
            // 隱藏水平布局，顯示垂直布局
            horizontalContainer?.visibility = View.GONE
            // Only the chosen row stays visible and becomes the base class's container. The button
            // lookups below therefore find the buttons in that row and not their hidden copies.
            verticalContainer?.visibility = View.VISIBLE
            setContainer(verticalContainer)
        } else {
            // 使用水平布局
            horizontalContainer?.visibility = View.VISIBLE
            verticalContainer?.visibility = View.GONE
            setContainer(horizontalContainer)
        }
        
        // 從當前使用的容器中找到按鈕
        cancelButton = getContainer()?.findViewById<View>(R.id.popup_dialog_button_cancel) as TextView
        confirmButton = getContainer()?.findViewById<View>(R.id.popup_dialog_button_confirm) as TextView

        // 設定 radius
        val buttonRadius: Int = resources.getDimensionPixelSize(R.dimen.common_rect_corner_radius_2dp)
        FocusTool.setFocusCornerRadius(cancelButton, buttonRadius, true)
        FocusTool.setFocusCornerRadius(confirmButton, buttonRadius, true)

        FocusTool.setupFocus(editText, -1, true, this, this)
        FocusTool.setupFocus(cancelButton, 12, true, this, this)
        FocusTool.setupFocus(confirmButton, 12, true, this, this)


        // The done action hides the soft keyboard and moves focus to the confirm button 300 ms
        // later. Returning true consumes the action, while any other action returns false and gets
        // the default handling.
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


        // Runs only after the buttons are found and useVerticalButtons is set, since updateViews
        // dereferences the views with !! and branches on that flag.
        updateViews()


        // Initial focus goes to the text field.
        FocusTool.requestFocus(activity, editText)
    }

    /**
     * Copies the stored labels onto the buttons and sets focus links that depend on the chosen
     * layout. In both layouts the text field links only to itself and to confirm.
     */
    override fun updateViews() {
        cancelButton!!.text = cancelText
        confirmButton!!.text = confirmText

        if (useVerticalButtons) {
            // 垂直布局的焦點設置
            FocusTool.setNextFocusIds(
                editText, editText!!.id,
                editText!!.id, confirmButton!!.id, editText!!.id
            )
            // Vertical chain: the text field leads to confirm, and confirm leads back to the text
            // field or on to cancel. Cancel leads back to confirm and otherwise keeps focus on
            // itself.
            FocusTool.setNextFocusIds(
                confirmButton, editText!!.id,
                editText!!.id, cancelButton!!.id, editText!!.id
            )
            FocusTool.setNextFocusIds(
                cancelButton, confirmButton!!.id,
                cancelButton!!.id, cancelButton!!.id, cancelButton!!.id
            )
        } else {
            // 水平布局的焦點設置
            FocusTool.setNextFocusIds(
                editText, editText!!.id,
                editText!!.id, confirmButton!!.id, editText!!.id
            )
            // Horizontal row: both buttons lead back to the text field through the same slot.
            // Cancel and confirm point to each other from opposite slots, and the remaining slots
            // hold focus in place.
            FocusTool.setNextFocusIds(
                cancelButton, editText!!.id, confirmButton!!.id, cancelButton!!.id, cancelButton!!.id
            )
            FocusTool.setNextFocusIds(
                confirmButton, editText!!.id, confirmButton!!.id, confirmButton!!.id, cancelButton!!.id
            )
        }

        // The subclass's labels and links are set before the base class's own update runs.
        super.updateViews()
    }

    fun show(
        fragmentManager: FragmentManager,
        titleStr: String?,
        messageStr: String?,
        inputHintStr: String?,
        cancelStr: String?,
        confirmStr: String?,
        listener: IPopupInputDialogWith2ButtonsListener?
    ) {
        cancelText = cancelStr
        confirmText = confirmStr
        // The listener is handed to the base class, and onClick reads it back through the
        // inherited listener property.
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
                // The callback fires only when the listener implements the two-button interface.
                // dismissDialog() runs either way.
                if (cancelListener is IPopupInputDialogWith2ButtonsListener) {
                    cancelListener.onPositiveClick()
                }
                dismissDialog()
            }

            R.id.popup_dialog_button_confirm -> {
                val confirmListener = listener
                if (confirmListener is IPopupInputDialogWith2ButtonsListener) {
                    // The text is read at the moment of the click, so it includes every edit up to
                    // then and may be empty.
                    val textInput = editText!!.editableText.toString()
                    confirmListener.onInputConfirmed(textInput)
                }
                dismissDialog()
            }
            
            R.id.popup_dialog_input -> {
                // A click on the text field opens the soft keyboard and leaves the dialog open.
                KeyboardHelper.showSoftKeyboard(context, v)
            }
        }
    }
    open fun inflateLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // attachToRoot is false, so the view is returned for onCreateView to give to the fragment
        // rather than being added to container.
        return inflater.inflate(R.layout.popup_input_dialog_2_buttons, container, false)
    }

    override fun getDialogTag(): String {
        // The tag is fixed to this class's name, so a subclass that does not override it shares
        // the same tag.
        return Input2ButtonsDialog::class.java.name
    }
    
    /**
     * 測量按鈕文字是否需要換行
     * @param horizontalButtonsContainer 按鈕容器ViewGroup
     * @return true 如果任一按鈕文字需要換行，false 如果都能在一行顯示
     */
    fun hasMultiLineButtonText(horizontalButtonsContainer: ViewGroup): Boolean {
        // Returns false when either button is missing from the container. Confirm is checked
        // first, and cancel is measured only if confirm fits on one line.
        val confirmButtonView = horizontalButtonsContainer.findViewById<View>(R.id.popup_dialog_button_confirm) as? TextView
        val cancelButtonView = horizontalButtonsContainer.findViewById<View>(R.id.popup_dialog_button_cancel) as? TextView
        
        // 確保按鈕找到
        if (confirmButtonView == null || cancelButtonView == null) {
            return false
        }
        
        // 測量確認按鈕
        confirmButtonView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        if (countLines(confirmButtonView, confirmText) > 1) {
            return true
        }
        
        // 測量取消按鈕
        cancelButtonView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        if (countLines(cancelButtonView, cancelText) > 1) {
            return true
        }
        
        return false
    }
    
    /**
     * 計算文字需要的行數
     */
    fun countLines(textView: TextView, str: CharSequence?): Int {
        if (str == null) return 0
        
        // 尚未完成 layout 時寬度為 0，改用 measuredWidth
        val availableWidth = if (textView.width > 0) textView.width else textView.measuredWidth
        // Lays out the string with the view's paint, line spacing and font padding at that width,
        // so the count follows how the view itself would wrap it. For example, a label wider than
        // the available width yields two or more lines.
        val staticLayout = StaticLayout(
            str, 
            textView.paint, 
            availableWidth,
            Layout.Alignment.ALIGN_CENTER, 
            textView.lineSpacingMultiplier,
            textView.lineSpacingExtra, 
            textView.includeFontPadding
        )
        
        return staticLayout.lineCount
    }
    
    companion object {
        /**
         * 創建一個新的Input2ButtonsDialog實例
         */
        @JvmStatic
        fun newInstance(): Input2ButtonsDialog {
            return Input2ButtonsDialog()
        }
    }
}
