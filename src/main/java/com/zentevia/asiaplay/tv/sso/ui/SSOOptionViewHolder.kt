/*
 * Builds one focusable login-choice button. The init block inflates the option layout, adds it to
 * the given container and registers the holder itself as the text view's focus listener.
 * bindOption stores the LoginOption on the text view as a tag, and the option property reads it
 * back, so focus styling and later lookups depend on bindOption having run. Focus changes restyle
 * options that are not highlighted and are then forwarded to the caller's listener.
 */
package com.zentevia.asiaplay.tv.sso.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zentevia.asiaplay.tv.sso.ui.SSOUIConfigModel.LoginOption
import com.zentevia.asiaplay.tv.utils.FocusTool
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper
import com.zentevia.asiaplay.xl.tv.R
import java.lang.ref.WeakReference

internal class SSOOptionViewHolder(
    context: WeakReference<Context>?,
    viewContainer: ViewGroup?,
    clickListener: View.OnClickListener?,
    focusChangeListener: View.OnFocusChangeListener?
) : View.OnFocusChangeListener {
    protected var rootView: View
    protected var optionTextView: TextView
    private var externalFocusListener: View.OnFocusChangeListener?

    init {
        // Both the weak reference and the context it holds must be non-null here; a null reference
        // or a collected context makes the !! throw during construction.
        val inflater = context?.get()!!
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false, so the container only supplies layout params; the
        // addView call below does the attaching.
        rootView = inflater.inflate(
            R.layout.item_sso_entry_choice_option_button,
            viewContainer,
            false
        )
        optionTextView =
            rootView.findViewById<View>(R.id.item_sso_entry_choice_option_button) as TextView
        externalFocusListener = focusChangeListener
        viewContainer?.addView(rootView)
        FocusTool.setNextFocusIds(optionTextView, -1, optionTextView.id, -1, optionTextView.id)
        FocusTool.setFocusCornerRadius(optionTextView, 0, true)
        FocusTool.setFocusableWithListeners(optionTextView, true, clickListener, this)
    }

    fun bindOption(option: LoginOption) {
        optionTextView.text = option.title
        // The tag ties the view to its config, so the option property and the handler's
        // default-focus choice can read it back later.
        optionTextView.setTag(R.id.KEY_SSO_OPTION_CONFIG, option)
        if (option.highlight) {
            optionTextView.setTextColor(Color.WHITE)
            optionTextView.setBackgroundResource(R.drawable.rect_full_orange)
        } else {
            optionTextView.setTextColor(Color.WHITE)
            optionTextView.setBackgroundResource(R.drawable.rect_empty_white_33ffffff)
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val loginOption = this.option
        // Non-highlighted options invert their colors while focused
        if (loginOption != null && !loginOption.highlight) {
            if (hasFocus) {
                (v as TextView).setTextColor(Color.BLACK)
                v.setBackgroundColor(Color.WHITE)
            } else {
                (v as TextView).setTextColor(Color.WHITE)
                v.setBackgroundResource(R.drawable.rect_empty_white_33ffffff)
            }
        }
        if (externalFocusListener != null) {
            externalFocusListener!!.onFocusChange(v, hasFocus)
        }
    }

    /**
     * Reads the tag that bindOption stored; before that it is null, and onFocusChange then skips
     * the color swap.
     */
    val option: LoginOption?
        get() = optionTextView.getTag(
            R.id.KEY_SSO_OPTION_CONFIG
        ) as LoginOption?

    fun removeFromParent() {
        val parentView = optionTextView.parent as ViewGroup
        parentView.removeView(optionTextView)
    }

    fun applyFocusEffect() {
        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(optionTextView)
    }
}
