/*
 * RuntimeException subclass with an empty body, visible only within this package.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

class PushProvisioningViewController$Exception extends RuntimeException {
}
