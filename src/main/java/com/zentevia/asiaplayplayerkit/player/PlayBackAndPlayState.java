/*
 * Combined player state, with the ready state split by whether playback is paused or playing.
 */
package com.zentevia.asiaplayplayerkit.player;

// play_back_state and play_when_ready
public enum PlayBackAndPlayState {
    NONE,
    IDLE,
    READY_PAUSE,
    READY_PLAY,
    BUFFERING,
    END
}
