/*
 * Shows the wallet choice screen, with one section for Google Pay and one for Samsung Pay.
 * onCreateView inflates the layout and keeps both section views in fields. The two visibility
 * setters let the host show or hide each section afterwards, so they must run only once the view
 * exists.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.R;

public class SelectDigitalWalletFragment extends Fragment {

    /**
     * Assigned in onCreateView and null until then.
     */
    private View googlePayLayout;
    private View samsungPayLayout;

    public static SelectDigitalWalletFragment newInstance() {
        try {
            return new SelectDigitalWalletFragment();
        } catch (SelectDigitalWalletFragment$ParseException e) {
        }

        return null;
    }

    public int getTitle() {
        return R.string.dcs_select_digital_wallet_screen_title;
    }

    /**
     * visibility is a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setGooglePayVisibility(int visibility) {
        try {
            googlePayLayout.setVisibility(visibility);
        } catch (SelectDigitalWalletFragment$ParseException e) {
        }
    }

    public void setSamsungPayVisibility(int visibility) {
        try {
            samsungPayLayout.setVisibility(visibility);
        } catch (SelectDigitalWalletFragment$ParseException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_digital_wallet, null);

        // findViewById returns null when the layout lacks the id, and both setters dereference
        // these fields.
        googlePayLayout = view.findViewById(R.id.layoutGooglePay);
        samsungPayLayout = view.findViewById(R.id.layoutSamsungPay);

        return view;
    }
}
