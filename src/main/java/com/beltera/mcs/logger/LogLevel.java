/*
 * A log level enum with a single constant, DEBUG.
 */
package com.beltera.mcs.logger;

public enum LogLevel {
    DEBUG
}
