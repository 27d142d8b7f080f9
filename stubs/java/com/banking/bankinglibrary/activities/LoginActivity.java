// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

public class LoginActivity extends IFSActivityController {
}
