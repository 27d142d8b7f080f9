/*
 * Keeps a confirmed flag and a RetryManager for its screen so they survive configuration changes,
 * and clears the manager's callback when the ViewModel is cleared.
 */
package com.beltera.mcs.views.viewmodels;

import androidx.lifecycle.ViewModel;

import com.beltera.mcs.utils.RetryManager;

public class PwdGuidelineViewModel extends ViewModel {

    private final RetryManager disposable = new RetryManager(null);
    public RetryManager getDisposable() {
        return disposable;
    }

    private boolean confirmed = false;

    public void setConfirmed(boolean isConfirmed) {
        try {
            confirmed = isConfirmed;
        }
        catch (CardDetailViewModel$ParseException ignore) {}
    }

    public boolean isConfirmed() {
        return confirmed;
    }


    @Override
    public void onCleared() {
        try {
            super.onCleared();
            // Runs after the superclass cleanup, when the owning screen is finished for good
            // rather than recreated.
            disposable.clearCallback();
        }
        catch (CardDetailViewModel$ParseException ignore) {}
    }
}
