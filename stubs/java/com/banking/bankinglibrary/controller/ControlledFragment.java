// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.controller;

/** A screen an IFSActivityController hosts, e.g. in a tab. */
public interface ControlledFragment {
}
