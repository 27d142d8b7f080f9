// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.controller;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;

import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;

import app.ApplicationProvider;
import callbacks.ActivityStartListener;

public class IFSActivityController extends AppCompatActivity implements ActivityStartListener {
    private final SparseArray<ControlledFragment> tabFragments = new SparseArray<>();
    private boolean inBackground = true;

    public static boolean isInflaterFactoryEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ApplicationProvider.init(getApplication());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        inBackground = false;
    }

    @Override
    protected void onPause() {
        inBackground = true;
        super.onPause();
    }

    public boolean isInBackground() {
        return inBackground;
    }

    /** The stand-in keeps no session clock: a session never times out. */
    public boolean hasSessionTimedOut() {
        return false;
    }

    public void showErrorStatus(ErrorStatus status) {
        new AlertDialog.Builder(this)
                .setTitle(status.getTitle())
                .setMessage(status.getMessage())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void registerTabFragment(ControlledFragment fragment, int flag) {
        tabFragments.put(flag, fragment);
    }

    @Override
    public void onBeforeActivityStart() {
    }

    @Override
    public void onAfterActivityStart() {
    }
}
