/*
 * Builds an AlertDialog around an EditText and sends the result to the listener stored by show.
 * The positive button passes the trimmed text to onResourceLoaded, while the negative button and
 * onCancel both pass "cancelled" to onResourceError. Button closes don't trigger onCancel, so only
 * one path reports per closing.
 */
package com.zentevia.asiaplay.tv.dialog.payment3

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zentevia.asiaplay.tv.interfaces.OnGetResourceListener
import com.zentevia.asiaplay.xl.tv.R

/**
 * Asks for a new mobile number (the MobileNumberUpdateDialog requirement). Confirming hands the
 * typed number to onResourceLoaded; Cancel or Back reports onResourceError once.
 */
class PaymentUpdateMobileDialogFragment : DialogFragment() {
    private var listener: OnGetResourceListener<String>? = null

    fun show(manager: FragmentManager, listener: OnGetResourceListener<String>?) {
        this.listener = listener
        show(manager, PaymentUpdateMobileDialogFragment::class.java.simpleName)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A fresh, empty field is made every time the dialog is built. The phone input type asks
        // for a number keyboard.
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_PHONE
            setHint(R.string.payment_update_mobile_hint)
        }
        // Nothing checks the number: a blank field hands an empty string to onResourceLoaded.
        // Cancel and Back pass the same text, so the listener can't tell them apart.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.payment_update_mobile_title)
            .setView(input)
            .setPositiveButton(R.string.payment_update_mobile_confirm) { _, _ ->
                listener?.onResourceLoaded(input.text.toString().trim())
            }
            .setNegativeButton(R.string.payment_cancel) { _, _ -> listener?.onResourceError("cancelled") }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onResourceError("cancelled")
    }
}
