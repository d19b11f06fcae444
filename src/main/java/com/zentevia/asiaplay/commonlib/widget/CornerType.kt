package com.zentevia.asiaplay.commonlib.widget

/**
* around positions of widget.
* @see FlowItemCornerContainersView
*/
enum class CornerType {
    /**
     * left-top position.
     */
    TOP_LEFT,

    /**
     * right-top position.
     */
    TOP_RIGHT,

    /**
     * left-bottom position.
     */
    BOTTOM_LEFT,

    /**
     * right-bottom position.
     */
    BOTTOM_RIGHT
}
