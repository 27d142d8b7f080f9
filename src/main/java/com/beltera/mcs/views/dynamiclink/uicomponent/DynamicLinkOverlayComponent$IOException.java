/*
 * Bare RuntimeException subclass; it carries only inherited message and cause handling.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

class DynamicLinkOverlayComponent$IOException extends RuntimeException {
}
