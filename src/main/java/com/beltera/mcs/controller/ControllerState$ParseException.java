/*
 * Unchecked exception type with no fields, message or behavior of its own.
 */
package com.beltera.mcs.controller;

class ControllerState$ParseException extends RuntimeException {
}
