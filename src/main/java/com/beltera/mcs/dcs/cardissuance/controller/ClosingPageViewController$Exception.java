/*
 * Unchecked exception type that only inherits RuntimeException's constructors-free behaviour.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

class ClosingPageViewController$Exception extends RuntimeException {
}
