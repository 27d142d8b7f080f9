/*
 * Package-private unchecked exception type that declares no members.
 */
package com.beltera.mcs.views;

class ContactInfo$IOException extends RuntimeException {
}
