// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.biocatch;

public enum BioCatchContext {
    LOGIN("login"),
    ZELLE("zelle"),
    LANDING("landing");

    private final String contextName;

    BioCatchContext(String contextName) {
        this.contextName = contextName;
    }

    public String getContextName() {
        return contextName;
    }
}
