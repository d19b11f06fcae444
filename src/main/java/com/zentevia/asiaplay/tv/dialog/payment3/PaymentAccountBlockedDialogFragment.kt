/*
 * Builds a one-button platform AlertDialog and passes its outcomes to the listener that show
 * stores before showing; the button and onCancel read that listener later. A null listener makes
 * both outcomes silent.
 */
package com.zentevia.asiaplay.tv.dialog.payment3

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener
import com.zentevia.asiaplay.xl.tv.R

/**
 * Tells the viewer that purchasing is blocked for the account (the AccountBlockingDialog
 * requirement). OK reports onPositiveClick; Back reports onDialogDismiss; each closing reports once.
 */
class PaymentAccountBlockedDialogFragment : DialogFragment() {
    private var listener: IPopupDialogWith2ButtonsListener? = null

    fun show(manager: FragmentManager, listener: IPopupDialogWith2ButtonsListener?) {
        this.listener = listener
        show(manager, PaymentAccountBlockedDialogFragment::class.java.simpleName)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.payment_account_blocked_title)
            .setMessage(R.string.payment_account_blocked_message)
            .setPositiveButton(R.string.payment_general_ok) { _, _ -> listener?.onPositiveClick() }
            .create()
    }

    /**
     * The Back report lives in onCancel, not onDismiss, because onCancel does not run when the OK
     * button closes the dialog. That keeps each closing to one callback.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDialogDismiss()
    }
}
