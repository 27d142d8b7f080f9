/*
 * Holds only a nested unchecked class named Exception. Inside SecureKeyStore, that name hides
 * java.lang.Exception.
 */
package com.beltera.mcs.keystore;

class SecureKeyStore {

    static class Exception extends RuntimeException {
    }
}
