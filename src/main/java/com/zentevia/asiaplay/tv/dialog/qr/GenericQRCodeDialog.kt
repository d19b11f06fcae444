/*
 * Shows a popup dialog with a title, a message and a QR code image generated from a string.
 * Callers configure it through show(...), which stores the QR text, colors and margin in fields,
 * fills in localized default texts when none are given, and then opens the dialog with the base
 * show(manager). When the view is created, onCreateView inflates the layout, binds the views and
 * calls updateViews, which draws the QR code and background before the base class runs. Subclasses
 * that override inflateLayout or bindViews must still assign mContentContainer and mQRContainer,
 * because updateViews uses both.
 */
package com.zentevia.asiaplay.tv.dialog.qr

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zentevia.asiaplay.tv.dialog.PopupDialog
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogListener
import com.zentevia.asiaplay.tv.utils.QRCodeGenerator
import com.zentevia.asiaplay.xl.tv.R

open class GenericQRCodeDialog: PopupDialog() {
    /**
     * The margin is passed unchanged to QRCodeGenerator. These four style fields keep their values
     * between calls, because show(...) uses them as its defaults.
     */
    var qrMargin = 0
    var qrColor: Int = Color.BLACK
    var qrBackgroundColor = 0
    var backgroundColor: Int = Color.WHITE

    /**
     * Only show(...) sets this. While it is empty, no QR image is generated and the container
     * stays cleared.
     */
    private var qrContent = ""
    /**
     * Both containers are lateinit and assigned in bindViews, so reading them before onCreateView
     * throws.
     */
    lateinit var mContentContainer: ViewGroup
    lateinit var mQRContainer: ViewGroup

    override fun getDialogTag(): String {
        return "javaClass"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflateLayout(inflater, container)
        contentView = view
        // contentView is read back rather than using view, so a subclass's contentView result is
        // what gets bound.
        bindViews(contentView!!)
        updateViews()
        return contentView
    }

    open fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.layout_generic_qr_code_dialog, container, false)

    open fun bindViews(rootView: View) {
        mContentContainer =
            rootView.findViewById<View>(R.id.generic_qr_code_dialog_content_container) as ViewGroup
        // The nullable casts let a layout without title or description ids give null, while the
        // two containers must exist or the cast throws.
        titleView = rootView.findViewById<View>(R.id.standard_qr_code_dialog_content_title) as TextView?
        messageView =
            rootView.findViewById<View>(R.id.standard_qr_code_dialog_content_description) as TextView?
        mQRContainer =
            rootView.findViewById<View>(R.id.standard_qr_code_dialog_content_qr_container) as ViewGroup
        // Clears any children the layout placed in the QR container, so only the generated image
        // is ever shown there.
        mQRContainer.removeAllViews()
    }

    override fun updateViews() {
        // QR code
        if (qrContent.isNotEmpty()) {
            showQrCode(qrContent)
        }

        // Background color
        mContentContainer.setBackgroundColor(backgroundColor)

        super.updateViews()
    }

    private fun showQrCode(contentUrl: String) {
        // Returns without drawing when the dialog is not attached to a context.
        val context = context ?: return
        try {
            val res = context.resources
            val width =
                res.getDimensionPixelSize(R.dimen.standard_qr_code_dialog_content_qr_width_height)
            // The image is square: one dimension resource sets both sides.
            val height = width
            val qrImageView = QRCodeGenerator(context).generateImageView(
                width,
                height,
                qrMargin,
                contentUrl,
                qrColor,
                qrBackgroundColor
            )
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            // Clearing first means a repeated call replaces the earlier image instead of adding a
            // second one.
            mQRContainer.removeAllViewsInLayout()
            mQRContainer.addView(qrImageView, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each omitted argument defaults to the current field value, so earlier settings carry over.
     * For example, after show(..., qrColorInt = Color.RED), a later three-argument show still
     * draws in red.
     */
    fun show(
        manager: FragmentManager,
        context: Context?,
        title: String?,
        description: String?,
        qrStr: String,
        qrMarginUnit: Int = qrMargin,
        titleColorInt: Int = textColor,
        qrColorInt: Int = qrColor,
        qrBackgroundColorInt: Int = qrBackgroundColor,
        backgroundColorInt: Int = backgroundColor,
        listener: IPopupDialogListener? = null
    ) {
        qrMargin = qrMarginUnit
        qrContent = qrStr
        qrColor = qrColorInt
        qrBackgroundColor = qrBackgroundColorInt
        backgroundColor = backgroundColorInt
        textColor = titleColorInt

        this.listener = listener

        // A null or empty title falls back to the Scan_QR_title string. If the context is also
        // null, the title becomes null.
        val titleStr = if (title.isNullOrEmpty()) {
            context?.getString(R.string.Scan_QR_title)
        } else {
            title
        }
        this.title = titleStr

        val messageStr = if (description.isNullOrEmpty()) {
            context?.getString(R.string.Scan_QR_text)
        } else {
            description
        }
        this.message = messageStr

        // The fields are set before the dialog is shown, so onCreateView and updateViews read the
        // new values.
        show(manager)
    }

    fun show(manager: FragmentManager, context: Context?, qrStr: String) {
        show(manager, context, null, null, qrStr)
    }

    companion object {
        fun newInstance(): GenericQRCodeDialog {
            return GenericQRCodeDialog()
        }
    }
}
