// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Window;

import androidx.fragment.app.Fragment;

import helpers.DialogFactory;
import session.AppSession;

public class BaseController extends Fragment implements ControlledFragment, DialogFactory.DialogListener {
    private final SparseArray<Dialog> dialogs = new SparseArray<>();

    public Intent getIntent() {
        return requireActivity().getIntent();
    }

    public Window getWindow() {
        return requireActivity().getWindow();
    }

    public Object getSystemService(String name) {
        return requireActivity().getSystemService(name);
    }

    public Context getApplicationContext() {
        return requireActivity().getApplicationContext();
    }

    public void finish() {
        requireActivity().finish();
    }

    public Dialog createDialog(int id) {
        return null;
    }

    public final void showDialog(int id) {
        Dialog dialog = createDialog(id);
        if (dialog != null) {
            removeDialog(id);
            dialogs.put(id, dialog);
            dialog.show();
            onDialogShown(id, dialog);
        }
    }

    public final void removeDialog(int id) {
        Dialog dialog = dialogs.get(id);
        if (dialog != null) {
            dialogs.remove(id);
            dialog.dismiss();
        }
    }

    public void onDialogShown(int id, Dialog dialog) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean launchIntent(Intent intent) {
        startActivity(intent);
        return true;
    }

    public void startBackgroundService(Intent intent) {
        requireContext().startService(intent);
    }

    public void dismissProgress() {
    }

    public void cancelPendingRequests() {
        AppSession.getInstance().cancelRequests();
    }

    public void handlePendingSessionTimeout() {
    }

    public void onBeforeExit() {
    }

    @Override
    public void onActionResult(int action) {
    }

    @Override
    public void clearDialogState() {
    }
}
