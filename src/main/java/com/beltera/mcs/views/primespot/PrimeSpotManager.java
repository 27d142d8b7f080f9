package com.beltera.mcs.views.primespot;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the prime spot entries, by link group label; a group with an entry is shown in its prime spot instead of
 * its section.
 */
public class PrimeSpotManager {
    private static PrimeSpotManager instance;
    private final Map<String, Object> entries = new HashMap<>();

    /** The places of the screen where a link group can be shown as a prime spot. */
    public enum PRIME_SPOT {
        TOP,
        BOTTOM
    }

    public static synchronized PrimeSpotManager getInstance() {
        if (instance == null) {
            instance = new PrimeSpotManager();
        }
        return instance;
    }

    public Map<String, Object> getEntries() {
        return entries;
    }
}
