/*
 * Package-private holder for a nested unchecked exception type, distinct from java.lang's.
 */
package com.beltera.mcs.api.stub;

class OndotStubDataHandler {

    public static class NullPointerException extends RuntimeException {
    }
}
