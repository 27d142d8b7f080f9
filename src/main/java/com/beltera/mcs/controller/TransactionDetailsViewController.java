/*
 * Holds only a nested unchecked exception type that adds no members.
 */
package com.beltera.mcs.controller;

class TransactionDetailsViewController {

    public static class Exception extends RuntimeException {
    }
}
