/*
 * Package-private unchecked exception that adds nothing to RuntimeException's behaviour.
 */
package com.beltera.mcs.views.carousel;

class CarouselPagerException extends RuntimeException {
}
