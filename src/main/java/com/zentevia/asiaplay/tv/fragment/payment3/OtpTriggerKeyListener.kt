/*
 * Moves focus to a view's configured up neighbour when D-pad up is pressed, and consumes that key
 * press.
 */
package com.zentevia.asiaplay.tv.fragment.payment3

import android.view.KeyEvent
import android.view.View
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper

/**
 * OTP trigger key handler forwarding focus upwards when needed
 */
internal class OtpTriggerKeyListener : View.OnKeyListener {
    override fun onKey(
        v: View?,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        if (event?.action != KeyEvent.ACTION_DOWN) return false
        if (keyCode != KeyEvent.KEYCODE_DPAD_UP) return false
        if (v == null) return false
        // Both NO_ID and 0 mean no up neighbour is set, so the key is left to default handling.
        if (v.nextFocusUpId == View.NO_ID || v.nextFocusUpId == 0) return false
        val target: View? = v.rootView.findViewById(v.nextFocusUpId)
        CPFocusEffectHelper.requestFocusIfNonNull(target)
        // The event is consumed even if the lookup found no view.
        return true
    }
}
