// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.controller.BaseBankingFragment;

public class SessionFragment extends BaseBankingFragment {
    private static boolean loginPending;

    public static boolean isLoginPending() {
        return loginPending;
    }
}
