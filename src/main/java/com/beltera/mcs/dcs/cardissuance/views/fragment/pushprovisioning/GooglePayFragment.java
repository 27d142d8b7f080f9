/*
 * Shows a static screen for adding a card to Google Pay: newInstance builds the fragment, getTitle
 * supplies the heading as a string resource id, and onCreateView only inflates a fixed layout.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.R;

public class GooglePayFragment extends Fragment {

    public static GooglePayFragment newInstance() {
        try {
            return new GooglePayFragment();
        } catch (AddGooglePayFragment$NullPointerException e) {
        }

        return null;
    }

    /**
     * Returns a string resource id rather than the text itself.
     */
    public int getTitle() {
        return R.string.dcs_add_to_google_pay_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // No parent is passed, so the view is not attached here; the fragment framework adds
            // the returned view to container.
            return inflater.inflate(R.layout.fragment_add_google_pay_fragment, null);
        } catch (AddGooglePayFragment$NullPointerException e) {
        }

        return null;
    }
}
