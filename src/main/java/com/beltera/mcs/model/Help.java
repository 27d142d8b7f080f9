package com.beltera.mcs.model;

/** The help topic of the screen on show: each screen sets its help id, which the help page opens at. */
public class Help {

    private static Help sharedInstance;

    private String opId;

    public static synchronized Help getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new Help();
        }
        return sharedInstance;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }
}
