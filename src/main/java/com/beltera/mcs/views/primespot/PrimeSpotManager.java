/*
 * A lazily built, process-wide store of key-value entries shared by every caller. getEntries hands
 * out the live HashMap itself, so any change is seen everywhere. The enum names the TOP and BOTTOM
 * spots.
 */
package com.beltera.mcs.views.primespot;

import java.util.HashMap;
import java.util.Map;

public class PrimeSpotManager {
    private static PrimeSpotManager instance;
    private final Map<String, Object> entries = new HashMap<>();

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
