/*
 * Declares an unchecked exception that adds nothing to RuntimeException.
 */
package com.beltera.mcs.views.cardfreecash;

class CFCWelcomeActivity$IOException extends RuntimeException {
}
