// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package helpers;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

public final class AccountHelper {
    private AccountHelper() {
    }

    public static boolean hasTransferLimit(Account account) {
        return account.getTransferLimit() > 0;
    }

    public static String getTransferLimitMessage(Account account) {
        int left = Math.max(0, account.getTransferLimit() - account.getTransfersMade());
        return left + " of " + account.getTransferLimit() + " transfers left this month";
    }
}
