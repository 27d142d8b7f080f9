package com.beltera.mcs;

/**
 * Holds the exception type that the start-up steps of {@link ImageLoaderProvider} catch.
 */
public final class MCSApplicationInitializer {

    private MCSApplicationInitializer() {
    }

    public static class ArrayOutOfBoundsException extends RuntimeException {
    }
}
