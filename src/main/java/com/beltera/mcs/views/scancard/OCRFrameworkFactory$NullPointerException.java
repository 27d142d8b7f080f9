/*
 * Package-private unchecked exception with no fields, message or extra behaviour.
 */
package com.beltera.mcs.views.scancard;

class OCRFrameworkFactory$NullPointerException extends RuntimeException {
}
