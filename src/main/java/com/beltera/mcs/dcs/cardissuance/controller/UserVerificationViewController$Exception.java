/*
 * Package-private unchecked exception type with no members of its own.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

class UserVerificationViewController$Exception extends RuntimeException {
}
