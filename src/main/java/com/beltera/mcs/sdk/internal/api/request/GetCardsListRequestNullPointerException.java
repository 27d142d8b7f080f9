/*
 * An unchecked exception that has no members beyond those RuntimeException provides.
 */
package com.beltera.mcs.sdk.internal.api.request;

public class GetCardsListRequestNullPointerException extends RuntimeException {
}
