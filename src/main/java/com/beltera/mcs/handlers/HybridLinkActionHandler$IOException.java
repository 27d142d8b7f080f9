/*
 * An unchecked exception with no members, so it carries no message.
 */
package com.beltera.mcs.handlers;

class HybridLinkActionHandler$IOException extends RuntimeException {
}
