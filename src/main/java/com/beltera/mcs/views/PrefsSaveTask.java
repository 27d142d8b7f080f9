package com.beltera.mcs.views;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.DialogCallback;

/**
 * Callback that saves the dialog's answer to the application preferences
 */
class PrefsSaveTask extends DialogCallback {
    final CardDetailActivity cardDetailActivity;

    public PrefsSaveTask(CardDetailActivity cardDetailActivity) {
        this.cardDetailActivity = cardDetailActivity;
    }

    @Override
    public void onPositive() {
        SharedPreferences preferences = this.cardDetailActivity.getSharedPreferences(StringDecoder.decode("`dfhj`}|jvNyvqeIxvuu|shj", 39), Context.MODE_PRIVATE);
        preferences.edit().putString(new StringBuilder().append(StringDecoder.decode("6;&_qpjidt~Wmo}enkP", -3)).append(preferences.getString(StringDecoder.decode("stm{co", 6), "")).toString(), "0").commit();
        CardDetailActivity.onCardsChanged(this.cardDetailActivity);
        this.cardDetailActivity.notifyController();
        this.cardDetailActivity.updateViews();
    }

    @Override
    public void onNegative() {
        SharedPreferences preferences = this.cardDetailActivity.getSharedPreferences(StringLookup.decode(16, "w}}quyfe}\u007fEpyxn@oonlcjss"), Context.MODE_PRIVATE);
        preferences.edit().putString(new StringBuilder().append(StringLookup.decode(1395, "81,\t'*07:.$\u0001;ewk`aZ")).append(preferences.getString(StringLookup.decode(6, "stm{co"), "")).toString(), "1").commit();
        preferences.edit().putString(new StringBuilder().append(StringLookup.decode(5, "nc~Wyxbal|vOuwe}vsHj|i~h")).append(preferences.getString(StringLookup.decode(273, "davf|r"), "")).toString(), StringLookup.decode(14, "#>")).commit();
        this.cardDetailActivity.notifyController();
        this.cardDetailActivity.updateViews();
    }

    @Override
    public void onNeutral() {
        SharedPreferences preferences = this.cardDetailActivity.getSharedPreferences(StringDecoder.decode("dhjdfdyxnjRejuaM|zyypwln", 3), Context.MODE_PRIVATE);
        preferences.edit().putString(new StringBuilder().append(StringDecoder.decode("anuR~}y|samJrrnpy~C", 10)).append(preferences.getString(StringDecoder.decode("x}jbxv", 173), "")).toString(), "2").commit();
        this.cardDetailActivity.notifyController();
        this.cardDetailActivity.updateViews();
    }
}
