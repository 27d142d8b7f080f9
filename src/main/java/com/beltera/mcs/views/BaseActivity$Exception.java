/*
 * An unchecked exception type with no members of its own.
 */
package com.beltera.mcs.views;

class BaseActivity$Exception extends RuntimeException {
}
