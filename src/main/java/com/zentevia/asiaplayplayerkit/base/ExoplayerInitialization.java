/*
 * Holds the two public buffer limits used for player setup. createDefault sets both limits to the
 * same 50 * 1000, so the minimum and the maximum start out equal.
 */
package com.zentevia.asiaplayplayerkit.base;

public class ExoplayerInitialization {
    public int maxBufferMiniSec;
    public int minBufferMiniSec;

    public static ExoplayerInitialization createDefault() {
        final ExoplayerInitialization player = new ExoplayerInitialization();
        player.maxBufferMiniSec = 50 * 1000;
        player.minBufferMiniSec = 50 * 1000;
        return player;
    }
}
