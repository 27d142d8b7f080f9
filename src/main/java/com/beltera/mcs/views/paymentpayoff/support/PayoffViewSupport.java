/*
 * Package-private holder of a nested unchecked exception with no extra behaviour.
 */
package com.beltera.mcs.views.paymentpayoff.support;

class PayoffViewSupport {

    public static class ArrayOutOfBoundsException extends RuntimeException {
    }
}
