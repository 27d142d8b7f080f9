/*
 * Unchecked exception that declares no members beyond RuntimeException's defaults.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

class DynamicLinkUiHandler$ArrayOutOfBoundsException extends RuntimeException {
}
