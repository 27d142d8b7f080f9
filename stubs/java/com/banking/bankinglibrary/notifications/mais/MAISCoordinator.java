// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.notifications.mais;

public final class MAISCoordinator {
    private MAISCoordinator() {
    }

    public static void shutdown() {
    }
}
