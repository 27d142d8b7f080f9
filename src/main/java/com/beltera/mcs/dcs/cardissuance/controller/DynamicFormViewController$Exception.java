/*
 * Package-private unchecked exception declaring nothing beyond RuntimeException.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

class DynamicFormViewController$Exception extends RuntimeException {
}
