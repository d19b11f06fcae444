/*
 * Pairs the player's progress in seconds with a clock reading in milliseconds; both public fields
 * stay mutable after construction.
 */
package com.zentevia.asiaplayplayerkit.watchlog;

public class PlayerTimeClock {
    public long playerCurrentProgressSecond;
    public long tickTimeClockMillis;


    public PlayerTimeClock(long playerCurrentProgressSecond,long tickTimeClockMillis ){
        this.playerCurrentProgressSecond = playerCurrentProgressSecond;
        this.tickTimeClockMillis = tickTimeClockMillis;
    }
}
