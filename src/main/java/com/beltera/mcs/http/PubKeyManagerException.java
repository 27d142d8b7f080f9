/*
 * An unchecked exception with no members, so it carries no message.
 */
package com.beltera.mcs.http;

class PubKeyManagerException extends RuntimeException {
}
