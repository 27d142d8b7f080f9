/*
 * Holds one static boolean flag, shared by every caller in the process, that starts false until
 * setEnabled changes it.
 */
package com.beltera.mcs.constants;

public class StateFlags{

    private static boolean enabled=false;

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        StateFlags.enabled = enabled;
    }
}
