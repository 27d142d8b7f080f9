// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.core.commands;

import com.banking.core.models.response.BioCatchResponseModel;
import com.banking.core.models.response.ErrorResponse;

public final class BioCatchCommands {
    private BioCatchCommands() {
    }

    public interface BioCatchResultCallback {
        void onSuccess(BioCatchResponseModel bioCatchResponse);

        void onError(ErrorResponse error);
    }
}
