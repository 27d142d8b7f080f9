/*
 * Unchecked exception carrying no message or cause, so callers need not declare it.
 */
package com.beltera.mcs.sdk.internal.api.request;

public class MessageReadRequestException extends RuntimeException {

	public MessageReadRequestException() {
	}

}
