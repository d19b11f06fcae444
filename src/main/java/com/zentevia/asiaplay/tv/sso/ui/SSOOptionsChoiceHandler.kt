/*
 * Keeps the option holders for one SSO choice screen. addOptions creates and binds one holder per
 * LoginOption, in list order, and each holder adds its own view to the container.
 * removeOptionViews detaches those views and empties the list, and focusDefaultOption picks which
 * holder receives focus.
 */
package com.zentevia.asiaplay.tv.sso.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zentevia.asiaplay.tv.sso.ui.SSOUIConfigModel.LoginOption
import java.lang.ref.WeakReference

internal class SSOOptionsChoiceHandler(context: Context?) {
    protected var optionViewHolders: ArrayList<SSOOptionViewHolder> = ArrayList()
    private var contextRef: WeakReference<Context>

    init {
        contextRef = WeakReference<Context>(context)
    }

    fun addOptions(
        configs: ArrayList<LoginOption>,
        viewContainer: ViewGroup?,
        clickListener: View.OnClickListener?,
        focusChangeListener: View.OnFocusChangeListener?
    ) {
        for (loginOption in configs) {
            val holder =
                SSOOptionViewHolder(contextRef, viewContainer, clickListener, focusChangeListener)
            holder.bindOption(loginOption)
            optionViewHolders.add(holder)
        }
    }

    fun removeOptionViews() {
        for (holder in optionViewHolders) {
            holder.removeFromParent()
        }
        // Cleared after detaching, so a later addOptions starts from an empty list instead of
        // keeping stale holders.
        optionViewHolders.clear()
    }

    fun focusDefaultOption() {
        // Prefer the option marked as focused, otherwise the first option with a config
        var defaultHolder: SSOOptionViewHolder? = null
        for (holder in optionViewHolders) {
            val option = holder!!.option
            if (option == null) continue
            // For options [A, B(focused), C], the loop keeps A as the fallback and then breaks on
            // B; with no focused option, A stays chosen.
            if (option.focused) {
                defaultHolder = holder
                break
            }
            if (defaultHolder == null) {
                defaultHolder = holder
            }
        }
        defaultHolder?.applyFocusEffect()
    }
}
