// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.model.JSON.userConfiguration;

public class BillPayConfiguration {
    private boolean shutOffSwitch;

    public boolean isShutOffSwitch() {
        return shutOffSwitch;
    }
}
