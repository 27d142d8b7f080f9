/*
 * Declares a package-private unchecked exception type with no added members.
 */
package com.beltera.mcs.views;

class LoginActivity$NullPointerException extends RuntimeException {
}
