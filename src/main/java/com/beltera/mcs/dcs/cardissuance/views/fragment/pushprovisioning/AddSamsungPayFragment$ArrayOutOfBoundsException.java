/*
 * Unchecked exception type that adds no state or behaviour to RuntimeException.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning;

class AddSamsungPayFragment$ArrayOutOfBoundsException extends RuntimeException {
}
