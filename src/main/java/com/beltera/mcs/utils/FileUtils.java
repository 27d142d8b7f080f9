/*
 * Reads a file's whole contents into one byte array.
 */
package com.beltera.mcs.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FileUtils {

    private FileUtils() {
    }

    public static byte[] readFileBytes(File file) throws IOException {
        // A null or nonexistent file yields null rather than an exception; read errors still throw
        // IOException.
        if (file == null || !file.exists()) {
            return null;
        }
        return Files.readAllBytes(file.toPath());
    }
}
