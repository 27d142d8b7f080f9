/*
 * An unchecked exception type with no fields or constructors of its own.
 */
package com.beltera.mcs.widgets;

class MCSCustomDialog$Exception extends RuntimeException {
}
