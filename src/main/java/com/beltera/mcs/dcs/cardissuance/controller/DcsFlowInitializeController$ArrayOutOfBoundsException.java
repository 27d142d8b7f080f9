/*
 * Package-private RuntimeException subclass adding no state or methods.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

class DcsFlowInitializeController$ArrayOutOfBoundsException extends RuntimeException {
}
