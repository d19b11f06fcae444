/*
 * Basic playback commands: pause, play, seek in whole seconds, and shutdown.
 */
package com.zentevia.asiaplayplayerkit.player;

public interface PlayerControl {
    void pause();

    void play();

    void seekToCurrentSecond(int seekPositionSecond);

    void shutdown();
}
