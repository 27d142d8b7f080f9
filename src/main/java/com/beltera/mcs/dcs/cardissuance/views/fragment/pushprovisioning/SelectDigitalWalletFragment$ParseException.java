/*
 * RuntimeException subtype with an empty body that inherits everything it does.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning;

class SelectDigitalWalletFragment$ParseException extends RuntimeException {
}
