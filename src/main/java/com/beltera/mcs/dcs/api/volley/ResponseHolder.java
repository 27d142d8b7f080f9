/*
 * Mutable holder grouping an integer code, a message string and an untyped ApiCallback, each
 * written and read through its own setter and getter.
 */
package com.beltera.mcs.dcs.api.volley;

import com.beltera.mcs.dcs.api.ApiCallback;

public class ResponseHolder {

    private String message;
    /**
     * Raw type, so its onResponse accepts any Object and nothing is type-checked.
     */
    private ApiCallback listener;
    /**
     * Defaults to 0 until setCode is called.
     */
    private int code;

    public void setCode(int code) {
        try {this.code = code;} catch (DcsVolleyRequestHandlerModel$Exception e) {
        }
    }

    public void setMessage(String message) {
        try {this.message = message;} catch (DcsVolleyRequestHandlerModel$Exception e) {
        }
    }

    public ApiCallback getListener() {
        return this.listener;
    }

    public void setListener(ApiCallback listener) {
        try {this.listener = listener;} catch (DcsVolleyRequestHandlerModel$Exception e) {
        }
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

}
