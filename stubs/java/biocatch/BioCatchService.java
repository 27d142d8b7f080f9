// Stand-in for the BioCatch behavioural-biometrics SDK (not on Maven Central): the members the banking library calls.
package biocatch;

import android.content.Context;

import com.banking.core.commands.BioCatchCommands;
import com.banking.core.models.response.ErrorResponse;

/** Asks BioCatch's server for its policy. That server is not reachable here: every check errs. */
public enum BioCatchService {
    INSTANCE;

    public void checkPolicy(Context context, String bioCatchContext, BioCatchCommands.BioCatchResultCallback callback) {
        callback.onError(new ErrorResponse(null, 0, null, "BioCatch is not available"));
    }
}
