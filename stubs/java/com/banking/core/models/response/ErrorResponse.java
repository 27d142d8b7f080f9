// Stand-in for the host banking app's core (not in this repository): the members the banking library and the crypto presenters call, no more.
package com.banking.core.models.response;

public class ErrorResponse extends Exception {

    private final Integer code;
    private final int httpStatusCode;
    private final String errorCode;

    public ErrorResponse(Integer code, int httpStatusCode, String errorCode, String message) {
        super(message);
        this.code = code;
        this.httpStatusCode = httpStatusCode;
        this.errorCode = errorCode;
    }

    public Integer getCode() {
        return code;
    }

    /** The HTTP status of the answer, or 0 when no answer came. */
    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
