package com.zentevia.asiaplay.tv.player

/**
 * Callbacks of the player's idle reminder.
 */
interface IPlayerIdleReminderCallback {

    /**
     * Called while the idle countdown runs, with the seconds remaining.
     */
    fun onCountdown(secondsLeft: Long)

    fun onIdleTimeout()

    fun onContinue()

    /**
     * Called with the type of the view the user clicked.
     */
    fun onViewClicked(type: ClickedViewType)
}
