/*
 * Holds only a nested unchecked exception type that adds no members.
 */
package com.beltera.mcs.controller;

class LoginViewController {

    public static class ArrayOutOfBoundsException extends RuntimeException {
    }
}
