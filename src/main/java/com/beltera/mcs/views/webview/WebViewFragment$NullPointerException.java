/*
 * An unchecked exception with only the default constructor.
 */
package com.beltera.mcs.views.webview;

class WebViewFragment$NullPointerException extends RuntimeException {
}
