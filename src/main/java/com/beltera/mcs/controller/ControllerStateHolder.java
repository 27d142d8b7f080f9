package com.beltera.mcs.controller;

import com.beltera.mcs.interfaces.AppStateListener;

public class ControllerStateHolder {
    private short state = -1;
    private AppStateListener listener;

    public void setState(short state) {
        try {
            this.state = state;
            notifyState();
        } catch (ControllerState$ParseException e) {
        }
    }

    // Forwards the current state to the listener, if one is set.
    private void notifyState() {
        try {
            AppStateListener listener = this.listener;
            if (listener == null) {
                return;
            }
            switch (this.state) {
                case 0:
                    listener.onReady();
                    return;
                case 1:
                    listener.onUpdateProgress();
                    return;
                case 2:
                    listener.onUpdateComplete(null);
                    return;
                case 3:
                    listener.onQuit();
                    return;
                default:
                    return;
            }
        } catch (ControllerState$ParseException e) {
        }
    }

    public ControllerStateHolder(AppStateListener listener, short state) {
        setState(state);
        this.listener = listener;
    }
}
