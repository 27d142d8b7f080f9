/*
 * Package-private holder of a nested unchecked exception with no extra behaviour.
 */
package com.beltera.mcs.views.paymentpayoff.support;

class PayoffConstants {

    public static class Exception extends RuntimeException {
    }
}
