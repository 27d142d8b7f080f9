/*
 * Holds a screen number and a map of named values for that screen's launch; getIntentParams
 * returns the live map, and re-adding a key replaces its value.
 */
package com.beltera.mcs.sdk;

import java.util.HashMap;
import java.util.Map;

public class CardAppScreenParams {

    private final int screen;
    private final Map<String, Object> intentParams = new HashMap<>();

    public CardAppScreenParams(int screen) {
        this.screen = screen;
    }

    public void addParams(String key, Object value) {
        intentParams.put(key, value);
    }

    public Map<String, Object> getIntentParams() {
        return intentParams;
    }
}
