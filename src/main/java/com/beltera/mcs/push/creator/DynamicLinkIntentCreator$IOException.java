/*
 * Declares an unchecked exception type with no fields or constructors of its own.
 */
package com.beltera.mcs.push.creator;

class DynamicLinkIntentCreator$IOException extends RuntimeException {
}
