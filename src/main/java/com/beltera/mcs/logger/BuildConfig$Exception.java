/*
 * An unchecked exception with no members, so it carries no message.
 */
package com.beltera.mcs.logger;

class BuildConfig$Exception extends RuntimeException {
}
