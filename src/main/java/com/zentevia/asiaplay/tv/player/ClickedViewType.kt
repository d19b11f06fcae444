package com.zentevia.asiaplay.tv.player

/**
 * Clickable view types reported to [IPlayerIdleReminderCallback].
 */
enum class ClickedViewType {
    /**
     * Only value so far; reported through onViewClicked.
     */
    CONTINUE_WATCH
}
