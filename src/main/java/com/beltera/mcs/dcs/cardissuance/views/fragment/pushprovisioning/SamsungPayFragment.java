/*
 * Shows a static screen for adding a card to Samsung Pay: newInstance builds the fragment,
 * getTitle gives the heading's string resource id, and onCreateView only inflates a fixed layout
 * with no further wiring.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.R;

public class SamsungPayFragment extends Fragment {

    public static SamsungPayFragment newInstance() {
        try {
            return new SamsungPayFragment();
        } catch (AddSamsungPayFragment$ArrayOutOfBoundsException e) {
        }

        return null;
    }

    /**
     * Returns a string resource id rather than the text itself.
     */
    public int getTitle() {
        return R.string.dcs_add_to_samsung_pay_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // No parent is passed, so the inflated view is not attached here; the fragment
            // framework adds the returned view to container.
            return inflater.inflate(R.layout.fragment_add_samsung_pay_fragment, null);
        } catch (AddSamsungPayFragment$ArrayOutOfBoundsException e) {
        }

        return null;
    }
}
