/*
 * An unchecked exception that has no members beyond those RuntimeException provides.
 */
package com.beltera.mcs.service;

class MCSAppService$ParseException extends RuntimeException {
}
