/*
 * An unchecked exception with no members, so it carries no message.
 */
package com.beltera.mcs.login;

class LoginMultiStepHelper$ParseException extends RuntimeException {
}
