/*
 * An unchecked exception type that adds nothing to RuntimeException.
 */
package com.beltera.mcs.utils;

class DeepLinkNavigationHelper$ArrayOutOfBoundsException extends RuntimeException {
}
