/*
 * Shows a message dialog with three text buttons, built on MessageDialog. showWithButtons stores
 * the three labels and then calls showDialog. When the view is created, bindViews looks up the
 * views, sets focus styling and click handling on each button, writes the labels through
 * updateViews and gives focus to the confirm button. A click on any button passes to one callback
 * of a three-button listener, if one was given, and then dismisses the dialog.
 */
package com.zentevia.asiaplay.tv.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zentevia.asiaplay.commonlib.util.CPLog
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith3ButtonsListener
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.xl.tv.R

/**
 * 顯示訊息並有三個按鈕的 Dialog
 */
class Message3ButtonsDialog : MessageDialog(), View.OnClickListener {
    lateinit var cancelButton: TextView
    lateinit var confirmButton: TextView
    lateinit var otherOptionButton: TextView
    /**
     * These labels stay null until showWithButtons sets them, and they are read only when
     * updateViews copies them onto the buttons.
     */
    private var cancelText: String? = null
    private var confirmText: String? = null
    private var otherOptionText: String? = null

    companion object {
        @JvmStatic
        fun newInstance(): Message3ButtonsDialog {
            return Message3ButtonsDialog()
        }
    }

    override fun getDialogTag(): String =
        Message3ButtonsDialog::class.java.name

    override fun updateViews() {
        cancelButton.text = cancelText
        confirmButton.text = confirmText
        otherOptionButton.text = otherOptionText

        // Focus links are wired the same way whatever the labels hold, and no button is hidden, so
        // a null or empty label still leaves a focusable button.
        FocusTool.setNextFocusIds(
            cancelButton,
            otherOptionButton.id,
            cancelButton.id,
            cancelButton.id,
            cancelButton.id
        )
        FocusTool.setNextFocusIds(
            confirmButton,
            confirmButton.id,
            confirmButton.id,
            otherOptionButton.id,
            confirmButton.id
        )
        FocusTool.setNextFocusIds(
            otherOptionButton,
            confirmButton.id,
            otherOptionButton.id,
            cancelButton.id,
            otherOptionButton.id
        )

        super.updateViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // contentView is set first so that the same inflated view is both handed to bindViews and
        // returned to the fragment.
        contentView = createContentView(inflater, container)
        bindViews(contentView!!)

        return contentView
    }


    /**
     * 取得 views 的 references
     * @param rootView
     */
    open fun bindViews(rootView: View) {
        iconView = rootView.findViewById<View>(R.id.popup_dialog_icon) as ImageView
        titleView = rootView.findViewById<View>(R.id.popup_dialog_title) as TextView
        messageView = rootView.findViewById<View>(R.id.popup_dialog_message) as TextView
        buttonContainer = rootView.findViewById<ViewGroup>(R.id.popup_message_dialog_3_buttons_container)
        // The !! throws a NullPointerException if the layout lacks the container or any of the
        // three button ids.
        cancelButton = buttonContainer?.findViewById(R.id.popup_dialog_button_cancel)!!
        confirmButton = buttonContainer?.findViewById(R.id.popup_dialog_button_confirm)!!
        otherOptionButton =
            buttonContainer?.findViewById(R.id.popup_dialog_button_other_option)!!

        FocusTool.setFocusCornerRadius(
            cancelButton, resources.getDimensionPixelSize(R.dimen.common_rect_corner_radius_2dp),
            true
        )
        FocusTool.setFocusCornerRadius(
            confirmButton, resources.getDimensionPixelSize(R.dimen.common_rect_corner_radius_2dp),
            true
        )
        FocusTool.setFocusCornerRadius(
            otherOptionButton, resources.getDimensionPixelSize(R.dimen.common_rect_corner_radius_2dp),
            true
        )

        // The dialog itself is passed as the listener arguments, and its onClick dispatches by
        // view id.
        FocusTool.setupFocus(cancelButton, 12, true, this, this)
        FocusTool.setupFocus(confirmButton, 12, true, this, this)
        FocusTool.setupFocus(otherOptionButton, 12, true, this, this)


        // This must run after the three lookups above, because updateViews writes to the lateinit
        // buttons and would throw UninitializedPropertyAccessException before they are assigned.
        updateViews()


        // Initial focus goes to the confirm button on every show, whatever its label holds.
        FocusTool.requestFocus(activity, confirmButton)
    }

    /**
     * 顯示有三個按鈕的 Dialog
     * @param fragmentManager The FragmentManager this fragment will be added to.
     * @param isAttention 是否為警示訊息
     * @param titleStr 標題
     * @param messageStr 訊息
     * @param cancelStr 取消按鈕顯示的字串
     * @param confirmStr 確認按鈕顯示的字串
     * @param otherOptionStr 其他選項按鈕顯示的字串
     * @param listener 三個 Button 點擊事件的 Listener
     */
    fun showWithButtons(
        fragmentManager: FragmentManager,
        isAttention: Boolean,
        titleStr: String?,
        messageStr: String?,
        cancelStr: String?,
        confirmStr: String?,
        otherOptionStr: String?,
        listener: IPopupDialogWith3ButtonsListener?
    ) {
        cancelText = cancelStr
        confirmText = confirmStr
        otherOptionText = otherOptionStr

        // The labels are stored before showDialog, so they are already in place when onCreateView
        // later builds the view and bindViews reads them.
        super.showDialog(fragmentManager, isAttention, titleStr, messageStr, listener)
    }


    override fun onClick(v: View) {
        val id = v.id

        if (id == R.id.popup_dialog_button_cancel) {
            CPLog.debug("Dialog popup_dialog_button_cancel")
            // Each button calls back only when the listener implements the three-button interface.
            // dismissDialog() runs either way.
            if (listener is IPopupDialogWith3ButtonsListener) {
                (listener as IPopupDialogWith3ButtonsListener).onPositiveClick()
            }
            dismissDialog()
        } else if (id == R.id.popup_dialog_button_confirm) {
            if (listener is IPopupDialogWith3ButtonsListener) {
                (listener as IPopupDialogWith3ButtonsListener).onNegativeClick()
            }
            dismissDialog()
        } else if (id == R.id.popup_dialog_button_other_option) {
            if (listener is IPopupDialogWith3ButtonsListener) {
                (listener as IPopupDialogWith3ButtonsListener).onNeutralClick()
            }
            dismissDialog()
        }
    }

    /**
     * The layout is inflated without attaching it to container, and onCreateView returns it as the
     * dialog's root view.
     */
    open fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.popup_message_dialog_3_buttons, container, false)
    }


}
