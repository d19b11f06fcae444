/*
 * Kinds of playback event that a watch log detail records.
 */
package com.zentevia.vcms.model3;

public enum ActionType {
    INITIAL,
    START,
    PERIOD,
    PAUSE,
    RESUME,
    STOP,
    FAIL,
    FAST_FORWARD,
    REWIND,
    CHANGE_SUBTITLE,
    CHANGE_AUDIO,
}
