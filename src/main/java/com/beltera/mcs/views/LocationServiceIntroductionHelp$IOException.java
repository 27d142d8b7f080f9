/*
 * Declares an unchecked exception type with no members of its own.
 */
package com.beltera.mcs.views;

class LocationServiceIntroductionHelp$IOException extends RuntimeException {
}
