/*
 * Unchecked exception, despite its name, that extends RuntimeException with no members.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

class DcsServicesUtilsController$NullPointerException extends RuntimeException {
}
