/*
 * Unchecked exception with no fields or constructors of its own.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

class DynamicLinkBannerPanelComponent$ParseException extends RuntimeException {
}
