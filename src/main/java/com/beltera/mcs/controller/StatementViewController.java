/*
 * Holds only a nested unchecked exception type that adds no members.
 */
package com.beltera.mcs.controller;

class StatementViewController {

    public static class NullPointerException extends RuntimeException {
    }
}
