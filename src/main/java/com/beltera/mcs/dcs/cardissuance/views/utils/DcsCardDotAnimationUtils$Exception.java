/*
 * Unchecked exception type adding nothing to RuntimeException: no fields, constructors or methods.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

class DcsCardDotAnimationUtils$Exception extends RuntimeException {
}
