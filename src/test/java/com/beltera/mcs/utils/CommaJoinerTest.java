/*
 * CommaJoiner.toCommaSeparated puts a comma between every character of its input. A single
 * character comes back unchanged, and both the empty string and null give an empty string.
 */
package com.beltera.mcs.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommaJoinerTest {

    @Test
    public void separatesEachCharacterWithACommaAndLeavesEmptyInputEmpty() {
        assertEquals("A,B,C", CommaJoiner.toCommaSeparated("ABC"));
        assertEquals("7", CommaJoiner.toCommaSeparated("7"));
        assertEquals("", CommaJoiner.toCommaSeparated(""));
        assertEquals("", CommaJoiner.toCommaSeparated(null));
    }
}
