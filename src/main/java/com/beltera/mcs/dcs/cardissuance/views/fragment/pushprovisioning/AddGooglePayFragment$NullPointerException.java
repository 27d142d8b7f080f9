/*
 * Plain RuntimeException subtype that declares no fields, constructors or methods.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning;

class AddGooglePayFragment$NullPointerException extends RuntimeException {
}
