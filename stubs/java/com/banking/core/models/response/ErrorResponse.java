// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.core.models.response;

/** An error the host's backend answered with. */
public class ErrorResponse {
    private final Integer code;
    private final String message;

    public ErrorResponse(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getLocalizedMessage() {
        return message;
    }
}
