/*
 * Holds only a nested unchecked exception type that carries no message or fields.
 */
package com.beltera.mcs;

public final class MCSApplicationInitializer {

    private MCSApplicationInitializer() {
    }

    public static class ArrayOutOfBoundsException extends RuntimeException {
    }
}
