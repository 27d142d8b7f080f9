/*
 * Package-private unchecked exception type with no members of its own.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.useracceptance.dualcard;

class UserAcceptanceDualCardActivity$ParseException extends RuntimeException {
}
