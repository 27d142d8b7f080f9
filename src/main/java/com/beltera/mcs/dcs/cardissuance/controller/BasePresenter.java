/*
 * Shared base that stores the Activity subclasses hand to their views and interactors.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

public abstract class BasePresenter {

    Activity activity;
    public BasePresenter(Activity activity) {
        this.activity = activity;
    }
}
