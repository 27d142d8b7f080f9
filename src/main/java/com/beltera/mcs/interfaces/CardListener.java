/*
 * Lets card logic drive its view: busy and visibility flags, a title, messages and dialogs, the
 * loaded OndotCard or map resource, and done, refresh or cancel events.
 */
package com.beltera.mcs.interfaces;

import com.beltera.mcs.model.OndotCard;

import java.util.Map;

public interface CardListener {
    public void onErrorMessage(String message);
    public void setBusy(boolean isBusy);
    public void onTitle(String title);
    public void setVisible(boolean visible);
    public void onCardLoaded(OndotCard card);
    public void onDone();
    public void onRefresh();
    public void showMessage(String message);
    public void showDialog(String message);
    public void onMapLoaded(Map mapResoure);
    public void onCancel();
}
