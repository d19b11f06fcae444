/*
 * Holds one public maxBitRate limit, with no checks on its value.
 */
package com.zentevia.asiaplayplayerkit.base;

public class PlayingLimitationParameters{
    public int maxBitRate;


    @Override
    public String toString() {
        // Prints as PlayingParameter{, maxBitRate=N}.
        return "PlayingParameter" +
                "{" +
                ", maxBitRate=" + maxBitRate +
                '}';
    }
}
