/*
 * Unchecked, package-private exception type adding nothing to RuntimeException beyond its name.
 */
package com.beltera.mcs.adapters;

class CardDetailPageAdapter$ArrayOutOfBoundsException extends RuntimeException {
}
