/*
 * Unchecked exception that adds nothing to RuntimeException's inherited behaviour.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

class DynamicLinkActionRowComponent$NullPointerException extends RuntimeException {
}
