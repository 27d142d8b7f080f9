/*
 * Unchecked exception type that adds no state or behaviour to RuntimeException.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

class PresentationMaskingMethod$NullPointerException extends RuntimeException {
}
