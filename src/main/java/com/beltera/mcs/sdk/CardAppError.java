/*
 * Wraps an integer error code together with a message. The static factories are the only way to
 * build one, because the constructor is private. They fill a null or empty message with the
 * default text that CardAppErrorConstant returns for that code.
 */
package com.beltera.mcs.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.assets.AssetsManager;

/**
 * Holds the error details.
 */
public class CardAppError {

    // Properties
    private int errorCode;
    private String message;

    public static CardAppError create(int errorCode) {
        return create(errorCode, null);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so create(3), create(3, null) and create(3, "")
     * all carry the default message for code 3.
     */
    public static CardAppError create(int errorCode, String message) {
        if (TextUtils.isEmpty(message)) {
            message = CardAppErrorConstant.getMessageForCode(errorCode);
        }

        return new CardAppError(errorCode, message);
    }

    private CardAppError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public static CardAppError createAPIError(Context context, String message) {
        // The caller's message is first passed through the assets manager's joined-text call with
        // this context, and the result is tagged with CODE_API_FAILED.
        return create(CardAppErrorConstant.CODE_API_FAILED, AssetsManager.getInstance().getJoinedText(context, message, null));
    }

    public static CardAppError createMissingConfigurationError(String message) {
        return create(CardAppErrorConstant.CODE_MISSING_CONFIGURATION, message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
