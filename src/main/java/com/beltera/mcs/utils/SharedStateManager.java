/*
 * Lazily created single instance whose onEvent accepts any event object and does nothing with it.
 */
package com.beltera.mcs.utils;

public class SharedStateManager {
    private static SharedStateManager s_instance;

    public static SharedStateManager getInstance() {
        if (s_instance == null) {
            s_instance = new SharedStateManager();
        }
        return s_instance;
    }

    public void onEvent(Object event) {

    }
}
