/*
 * An immutable holder for an API request's user name, password, one-time code and auth token. Each
 * value is set once in the constructor, and any of them may be null because nothing checks them.
 */
package com.beltera.mcs.sdk.internal.api.request;

public class ApiRequestParams {

	private final String userName;
	private final String password;
	private final String otp;
	private final String authToken;

	public ApiRequestParams(String userName, String password, String otp, String authToken) {
		this.userName = userName;
		this.password = password;
		this.otp = otp;
		this.authToken = authToken;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getOtp() {
		return otp;
	}

	public String getAuthToken() {
		return authToken;
	}
}
