/*
 * Package-private holder of a nested unchecked exception with no extra behaviour.
 */
package com.beltera.mcs.views.transaction;

class TransactionDetailDataParseTask {

    public static class Exception extends RuntimeException {
    }
}
