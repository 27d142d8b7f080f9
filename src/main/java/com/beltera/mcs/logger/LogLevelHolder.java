/*
 * Exposes a package-wide log level, set to DEBUG when the class initialises, which
 * AppLogger.getCallerTag reads to decide whether to build stack-based tags.
 */
package com.beltera.mcs.logger;

class LogLevelHolder {
    private static LogLevel level;

    static {
        try {
            level = LogLevel.DEBUG;
        } catch (BuildConfig$Exception e) {
        }
    }

    public static LogLevel getLevel() {
        return level;
    }
}
