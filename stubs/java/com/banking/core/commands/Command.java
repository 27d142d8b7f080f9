// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.core.commands;

public interface Command {
    void execute();
}
