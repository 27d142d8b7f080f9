// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.notifications.mais;

/** The host app's in-app message service. */
public final class MAISCoordinator {
    private MAISCoordinator() {
    }

    public static void shutdown() {
    }
}
