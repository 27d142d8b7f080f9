/*
 * Declares an unchecked exception type with no fields or extra constructors.
 */
package com.beltera.mcs.assets;

class AssetsInstanceImpl$ArrayOutOfBoundsException extends RuntimeException {
}
