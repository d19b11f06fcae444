/*
 * Builds HomeListInfo with zero, one and two arguments and checks getDisplayKeys. Arguments
 * replace the key name and then the secondary key, position by position, and a key without an
 * argument keeps its own value.
 */
package com.zentevia.asiaplay.tv.home;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

/**
 * The keys a home row reports its clicks and impressions under.
 */
public class HomeListInfoTest {

    @Test
    public void aRowsArgumentsTakeThePlaceOfItsKeysInOrder() {
        HomeListInfo plain = new HomeListInfo.Builder().setKeyName("new-releases").setSecondaryKey("home").build();
        HomeListInfo oneArgument = new HomeListInfo.Builder().setKeyName("new-releases").setSecondaryKey("home")
                .addArguments(Arrays.asList("c-new")).build();
        HomeListInfo twoArguments = new HomeListInfo.Builder().setKeyName("new-releases").setSecondaryKey("home")
                .addArguments(Arrays.asList("c-new", "c-family")).build();

        assertEquals(Arrays.asList("new-releases", "home"), plain.getDisplayKeys());
        // One argument replaces only the key name; the secondary key home is kept.
        assertEquals(Arrays.asList("c-new", "home"), oneArgument.getDisplayKeys());
        assertEquals(Arrays.asList("c-new", "c-family"), twoArguments.getDisplayKeys());
    }
}
