/*
 * Declares an empty unchecked exception type that has no members.
 */
package com.beltera.mcs.views.clicktocall;

class CallToPhoneHelper$ArrayOutOfBoundsException extends RuntimeException {
}
