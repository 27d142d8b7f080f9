/*
 * RuntimeException subtype with an empty body that inherits everything it does.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

class DcsDateTimeUtils$ArrayOutOfBoundsException extends RuntimeException {
}
