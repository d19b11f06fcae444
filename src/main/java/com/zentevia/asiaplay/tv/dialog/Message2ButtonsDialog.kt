package com.zentevia.asiaplay.tv.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.develop.DevelopController
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.utils.KonamiKeyActionTrigger
import com.zentevia.asiaplay.xl.tv.R

/**
 * 顯示訊息並有兩個按鈕的 Dialog
 */
open class Message2ButtonsDialog : MessageDialog(), View.OnClickListener {
    /**
     * Both button fields come from whichever container bindViews picks, so they are valid only
     * after bindViews has run.
     */
    lateinit var cancelButton: TextView
    lateinit var confirmButton: TextView
    private var cancelText: String? = null
    private var confirmText: String? = null
    /**
     * Set by bindViews before updateViews reads it. When true, the vertical container's buttons
     * are the ones bound.
     */
    private var useVerticalButtons: Boolean = false
    private var konamiTrigger: KonamiKeyActionTrigger? = null

    companion object {
        @JvmStatic
        fun newInstance(): Message2ButtonsDialog {
            return Message2ButtonsDialog()
        }
    }

    override fun getDialogTag(): String =
        Message2ButtonsDialog::class.java.name

    /**
     * Runs from bindViews during onCreateView. The button texts must already be set by
     * showWithButtons, or both buttons show empty text.
     */
    override fun updateViews() {
        cancelButton.text = cancelText
        confirmButton.text = confirmText

        // An empty or null cancelText hides the cancel button. The focus wiring below is the same
        // in both branches; only the visibility differs.
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.visibility = View.GONE
            if (useVerticalButtons) {
                // Vertical layout: both buttons point only at each other or at themselves, so
                // D-pad focus stays inside the dialog's two buttons.
                FocusTool.setNextFocusIds(
                    confirmButton,
                    confirmButton.id,
                    confirmButton.id,
                    cancelButton.id,
                    confirmButton.id
                )
                FocusTool.setNextFocusIds(
                    cancelButton,
                    confirmButton.id,
                    cancelButton.id,
                    cancelButton.id,
                    cancelButton.id
                )
            } else {
                // Horizontal layout: the same self-or-partner wiring, with a different direction
                // order from the vertical case.
                FocusTool.setNextFocusIds(
                    cancelButton,
                    cancelButton.id,
                    confirmButton.id,
                    cancelButton.id,
                    cancelButton.id
                )
                FocusTool.setNextFocusIds(
                    confirmButton,
                    confirmButton.id,
                    confirmButton.id,
                    confirmButton.id,
                    cancelButton.id
                )
            }
        } else {
            cancelButton.visibility = View.VISIBLE
            if (useVerticalButtons) {
                FocusTool.setNextFocusIds(
                    confirmButton,
                    confirmButton.id,
                    confirmButton.id,
                    cancelButton.id,
                    confirmButton.id
                )
                FocusTool.setNextFocusIds(
                    cancelButton,
                    confirmButton.id,
                    cancelButton.id,
                    cancelButton.id,
                    cancelButton.id
                )
            } else {
                FocusTool.setNextFocusIds(
                    cancelButton,
                    cancelButton.id,
                    confirmButton.id,
                    cancelButton.id,
                    cancelButton.id
                )
                FocusTool.setNextFocusIds(
                    confirmButton,
                    confirmButton.id,
                    confirmButton.id,
                    confirmButton.id,
                    cancelButton.id
                )
            }
        }

        // Button text and focus are set first; the base class then fills in the shared views.
        super.updateViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // contentView is assigned before bindViews so that bindViews and updateViews work on this
        // inflated tree.
        contentView = createContentView(inflater, container)
        bindViews(contentView!!)
        // The Konami trigger exists only in develop mode. Otherwise konamiTrigger stays null and
        // onKey skips it.
        if (DevelopController.isDevelopEnabled()) {
            val devController = DevelopController.getInstance()
            konamiTrigger = devController.createKonamiTrigger(contentView!!)
        }



        return contentView
    }

    /**
     * Measures the number of lines a string will occupy for the given TextView and text string.
     * @param textView The TextView used for measurement
     * @param str The text string to measure
     * @return The number of lines needed to display the text
     */
    fun measureLineCount(
        textView: TextView,
        str: CharSequence?
    ): Int {
        // Null text takes no space, so it counts as zero lines.
        if (str == null)
            return 0

        // Before layout, width is 0, so the measured width is used instead. A non-positive result
        // is passed to StaticLayout unchanged.
        val width = if (textView.width <= 0) textView.measuredWidth else textView.width
        // The layout copies the TextView's paint, spacing and font padding, so the line count
        // matches how the button would wrap the text at that width.
        val staticLayout = StaticLayout(
            str,
            textView.paint,
            width,
            Layout.Alignment.ALIGN_CENTER,
            textView.lineSpacingMultiplier,
            textView.lineSpacingExtra,
            textView.includeFontPadding
        )

        return staticLayout.lineCount
    }

    /**
     * Measures whether any button text in the view needs two or more lines.
     * This determines whether to use horizontal or vertical button layout.
     *
     * Only accepts perfect-fit buttons in horizontal layout: all button texts must fit within
     * a single line when measured with their respective paint settings. If any button text
     * exceeds one line, the method returns true to switch to vertical layout.
     *
     * @param container The button container view
     * @return true if any button needs two or more lines (should use vertical layout), false otherwise
     */
    fun hasMultilineButton(container: ViewGroup): Boolean {
        // Get the confirm and cancel buttons from the container
        val confirmView = container.findViewById<View>(R.id.popup_dialog_button_confirm) as? TextView
        // A missing button or a non-TextView gives false, which keeps the horizontal layout.
        val cancelView = container.findViewById<View>(R.id.popup_dialog_button_cancel) as? TextView

        // Check if buttons exist
        if (confirmView == null || cancelView == null) {
            return false
        }

        // Measure confirm button - check if it needs more than one line
        confirmView.measure(0, 0) // Measure without width constraints
        // Empty text never forces the vertical layout. The confirm button is checked first and
        // returns early.
        if (!TextUtils.isEmpty(confirmText)) {
            // measure(0, 0) passes an UNSPECIFIED spec, so measuredWidth is the width the button
            // asks for, not a width limited by its parent.
            val confirmLineCount = measureLineCount(confirmView, confirmText!!)
            if (confirmLineCount > 1) {
                return true
            }
        }

        // Measure cancel button - check if it needs more than one line
        cancelView.measure(0, 0) // Measure without width constraints
        // A hidden (empty) cancel button is skipped, so only visible text can switch the layout.
        if (!TextUtils.isEmpty(cancelText)) {
            val cancelLineCount = measureLineCount(cancelView, cancelText!!)
            if (cancelLineCount > 1) {
                return true
            }
        }

        // All buttons fit within one line - use horizontal layout
        return false
    }

    /**
     * 取得 views 的 references
     * @param rootView
     */
    open fun bindViews(rootView: View) {

        // These casts throw if the layout lacks these ids or they are not the expected view types.
        iconView = rootView.findViewById<View>(R.id.popup_dialog_icon) as ImageView
        titleView = rootView.findViewById<View>(R.id.popup_dialog_title) as TextView
        messageView = rootView.findViewById<View>(R.id.popup_dialog_message) as TextView

        // 根據按鈕文字長度決定使用哪個佈局
        val horizontalButtonsContainer: ViewGroup? =
            rootView.findViewById<View>(R.id.popup_message_dialog_2_buttons_container) as? ViewGroup
        // Both containers must hold buttons with the same cancel and confirm ids, because the
        // buttons are looked up inside whichever container is chosen.
        val verticalButtonsContainer: ViewGroup? =
            rootView.findViewById<View>(R.id.popup_message_dialog_2_buttons_container_vertical) as? ViewGroup

        // 如果水平佈局中的任何按鈕需要兩行或更多行，則切換到垂直佈局（adaptive layout）
        val shouldUseVertical =
            horizontalButtonsContainer != null
                    && hasMultilineButton(horizontalButtonsContainer)
        // The decision is measured from the horizontal container only. Without one, the horizontal
        // branch is taken and buttonContainer becomes null.
        useVerticalButtons = shouldUseVertical

        // 選擇要使用的按鈕容器
        if (shouldUseVertical) {
            // Horizontal buttons container 不可見 vertical buttons container 可見
            horizontalButtonsContainer?.visibility = View.GONE
            verticalButtonsContainer?.visibility = View.VISIBLE
            // Only one container is visible at a time, so the unused set of buttons can never take
            // focus.
            buttonContainer = verticalButtonsContainer
        } else {
            // Horizontal buttons container 可見 vertical buttons container 不可見
            horizontalButtonsContainer?.visibility = View.VISIBLE
            verticalButtonsContainer?.visibility = View.GONE
            buttonContainer = horizontalButtonsContainer
        }

        // These throw if buttonContainer is null or lacks the button. The cancel lookup runs
        // first, so it is the one that fails.
        cancelButton = buttonContainer?.findViewById(R.id.popup_dialog_button_cancel)!!
        confirmButton = buttonContainer?.findViewById(R.id.popup_dialog_button_confirm)!!

        FocusTool.setFocusCornerRadius(
            cancelButton, resources.getDimensionPixelSize(R.dimen.common_rect_corner_radius_2dp),
            true
        )
        FocusTool.setFocusCornerRadius(
            confirmButton, resources.getDimensionPixelSize(R.dimen.common_rect_corner_radius_2dp),
            true
        )

        // Both buttons get this dialog as their click handler, and onClick sends them to the
        // listener by view id.
        FocusTool.setupFocus(cancelButton, 12, true, this, this)
        FocusTool.setupFocus(confirmButton, 12, true, this, this)


        // Runs after the buttons are bound and initialised, because updateViews writes their text,
        // visibility and focus links.
        updateViews()


        // Focus is requested only after the focus links are set. Confirm gets initial focus even
        // when cancel is hidden.
        FocusTool.requestFocus(activity, confirmButton)
    }

    /**
     * 顯示有兩個按鈕的 Dialog
     * @param fragmentManager The FragmentManager this fragment will be added to.
     * @param isAttention 是否為警示訊息
     * @param titleStr 標題
     * @param messageStr 訊息
     * @param cancelStr 取消按鈕顯示的字串
     * @param confirmStr 確認按鈕顯示的字串
     * @param listener 兩個 Button 點擊事件的 Listener
     */
    fun showWithButtons(
        fragmentManager: FragmentManager,
        isAttention: Boolean,
        titleStr: String?,
        messageStr: String?,
        cancelStr: String?,
        confirmStr: String?,
        listener: IPopupDialogWith2ButtonsListener?
    ) {
        // The texts must be stored before showDialog, because onCreateView measures and displays
        // them.
        cancelText = cancelStr
        confirmText = confirmStr

        showDialog(fragmentManager, isAttention, titleStr, messageStr, listener)

    }


    override fun onClick(v: View) {
        val id = v.id

        if (id == R.id.popup_dialog_button_cancel) {
            CPLog.debug("Dialog popup_dialog_button_cancel")
            // A listener that does not implement the two-button interface gets no callback, but
            // the dialog still goes on to dismissDialog().
            if (listener is IPopupDialogWith2ButtonsListener) {
                (listener as IPopupDialogWith2ButtonsListener).onPositiveClick()
            }
            dismissDialog()
        } else if (id == R.id.popup_dialog_button_confirm) {
            if (listener is IPopupDialogWith2ButtonsListener) {
                (listener as IPopupDialogWith2ButtonsListener).onNegativeClick()
            }
            dismissDialog()
        }
    }

    override fun onKey(
        dialog: DialogInterface,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Key events reach the Konami trigger only in develop mode. They always continue to the
        // base handler, so normal key handling is unchanged.
        if (DevelopController.isDevelopEnabled()) {
            konamiTrigger?.onKeyEvent(event)
        }
        return super.onKey(dialog, keyCode, event)
    }

    /**
     * Subclasses may supply a different layout, but it must contain the ids that bindViews looks
     * up.
     */
    open fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.popup_message_dialog_2_buttons, container, false)
    }


}
