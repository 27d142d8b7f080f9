/*
 * Holds deposit state as LiveData in a lazily created singleton. init creates the instance only
 * once, but on every call it also initializes DepositApi with the application context. getInstance
 * returns null until init has run.
 */
package com.alvetec.rdcframework.model;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.alvetec.rdcframework.network.DepositApi;

import entities.DepositItem;
import entities.PendingDelete;

import java.util.List;

public class DepositModel {
    private static DepositModel instance;

    public final MutableLiveData<List<DepositItem>> deposits = new MutableLiveData<>();
    public final MutableLiveData<Integer> depositCount = new MutableLiveData<>();
    /**
     * Starts out holding a fresh PendingDelete, so observers never see null at first.
     */
    private final MutableLiveData<PendingDelete> pendingDelete = new MutableLiveData<>(new PendingDelete());

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DepositModel();
        }
        DepositApi.init(context.getApplicationContext());
    }

    public static DepositModel getInstance() {
        return instance;
    }

    public MutableLiveData<PendingDelete> getPendingDelete() {
        return pendingDelete;
    }
}
