/*
 * A plain fragment that inflates the street view layout and looks up the StreetSupportMapFragment
 * declared in that layout. It exposes that fragment through getMapFragment, so callers can attach
 * a TouchListener to it.
 */
package com.beltera.mcs.views.transaction.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.logger.AppLogger;

public class StreetViewFragment extends Fragment {
    private StreetSupportMapFragment mapFragment;

    private final AppLogger logger   = new AppLogger();

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static StreetViewFragment newInstance(){
        Bundle args = new Bundle();
        StreetViewFragment fragment = Integer.parseInt("") != 0 ? null : new StreetViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null until onCreateView has run, and null if the layout holds no fragment with that id.
     */
    public StreetSupportMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.logMessage(Integer.parseInt("") != 0 ? null : MCSApplicationInstance.TAG, Integer.parseInt("") != 0 ? null : StringDecoder.decode("", -14));
        View rootView = Integer.parseInt("") != 0 ? null : inflater.inflate(R.layout.transaction_item_streetview, container, false);
        // Looked up in the child fragment manager right after inflation; the cast throws
        // ClassCastException if that id holds another fragment type.
        mapFragment = (StreetSupportMapFragment) (Integer.parseInt("") != 0 ? null : getChildFragmentManager().findFragmentById(R.id.fragmentStreetView));

        return rootView;
    }
}
