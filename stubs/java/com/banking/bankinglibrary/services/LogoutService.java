// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import session.AppSession;

public class LogoutService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppSession.getInstance().setLoggedIn(false);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
