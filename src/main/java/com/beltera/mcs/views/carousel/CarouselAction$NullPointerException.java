/*
 * Declares a bare unchecked exception type with no added behavior.
 */
package com.beltera.mcs.views.carousel;

class CarouselAction$NullPointerException extends RuntimeException {
}
