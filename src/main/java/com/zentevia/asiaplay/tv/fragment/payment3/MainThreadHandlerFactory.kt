package com.zentevia.asiaplay.tv.fragment.payment3

import android.os.Handler
import android.os.Looper

/**
 * Creates a new Handler bound to the app main Looper.
 */
internal object MainThreadHandlerFactory : () -> Handler {
    /**
     * Anything posted to the returned Handler runs on the UI thread, whichever thread calls this.
     */
    override fun invoke(): Handler {
        // Always return a new Handler bound to the app's main Looper
        return Handler(Looper.getMainLooper())
    }
}
