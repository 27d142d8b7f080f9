/*
 * Carries no message or state; visible only inside the adapters package.
 */
package com.beltera.mcs.adapters;

class CustomAccountSpinnerAdapter$ParseException extends RuntimeException {
}
