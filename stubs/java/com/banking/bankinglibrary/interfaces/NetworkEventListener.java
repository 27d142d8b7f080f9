// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.interfaces;

import android.os.Message;

public interface NetworkEventListener {
    void dispatchMessage(Message msg);

    boolean handleSessionTimeout(int type);
}
