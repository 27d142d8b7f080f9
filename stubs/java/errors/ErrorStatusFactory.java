// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package errors;

import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;

public class ErrorStatusFactory {
    public ErrorStatus createPolicyDeniedStatus() {
        return new ErrorStatus("Sorry", "This action is not allowed right now.");
    }
}
