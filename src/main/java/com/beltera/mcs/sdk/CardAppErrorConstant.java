package com.beltera.mcs.sdk;

import com.beltera.mcs.StringLookup;

/**
 * Defines the error code and their message.
 */
public class CardAppErrorConstant {

    // Error Codes
    public static final int CODE_UNKNOWN = -1;
    public static final int CODE_MISSING_CONFIGURATION = 2;
    public static final int CODE_API_FAILED = 3;
    public static final int CODE_SDK_INITIALIZE_FAILED = 4;
    public static final int CODE_INVALID_SESSION = 5;
    public static final int CODE_SUBSCRIBER_LOCKED = 6;

    private CardAppErrorConstant() {}

    /**
     * Returns the error message for the given error code.
     * @param errorCode The error code.
     * @return The error message.
     */
    public static String getMessageForCode(int errorCode) {
        switch (errorCode) {
            case CODE_MISSING_CONFIGURATION:
                return StringLookup.lookup(3843, "");
            case CODE_SDK_INITIALIZE_FAILED:
                return StringLookup.lookup(100, "");
            case CODE_API_FAILED:
                return StringLookup.lookup(51, "");
            case CODE_INVALID_SESSION:
                return StringLookup.lookup(4, "");
        }
        return StringLookup.lookup(237, "");
    }
}
