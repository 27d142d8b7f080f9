/*
 * Unchecked exception type that adds nothing to RuntimeException and declares no members.
 */
package com.beltera.mcs.utils;

/**
 * Carries no message or cause fields of its own.
 */
class PayPalPushProvisioningHelper$NullPointerException extends RuntimeException {
}
