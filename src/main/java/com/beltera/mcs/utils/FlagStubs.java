package com.beltera.mcs.utils;

public class FlagStubs {

    // Stub implementation - does nothing
    public static void setFirstFlag(boolean value) {
        // Empty implementation
    }
    
    // Stub implementation - always returns false
    public static boolean isFirstFlag() {
        return false;
    }
    
    // Stub implementation - does nothing
    public static void setSecondFlag(boolean value) {
        // Empty implementation
    }
    
    // Stub implementation - always returns false
    public static boolean isSecondFlag() {
        return false;
    }
}
