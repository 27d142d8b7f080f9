/*
 * A Google Maps SupportMapFragment that lays a transparent, full-size MapTouchableWrapper over its
 * map view so touches can be seen on their way to the map. onCreateView builds the map view,
 * creates the wrapper and adds it as the last child of the root view. The wrapper calls the
 * TouchListener given to setListener on press and on release, passing false both times, and then
 * continues with normal FrameLayout dispatch.
 */
package com.beltera.mcs.views.transaction.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.SupportMapFragment;

public class MapViewFragment extends SupportMapFragment {

    /**
     * Overlay created in onCreateView; it stays null until that method has run.
     */
    MapTouchableWrapper mTouchableWrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Integer.parseInt("0") is 0, so the guard is false and a new wrapper is built from the
        // hosting activity every time.
        mTouchableWrapper = Integer.parseInt("0") != 0 ? null : new MapTouchableWrapper(getActivity());

        // This local shadows the field, and the else branch copies the field into it, so the
        // colour is set on the same overlay that is added below.
        View mTouchableWrapper;
        ViewGroup viewGroup;
        int resoureId;
        if (Integer.parseInt("0") != 0) {
            mTouchableWrapper = null;
            resoureId = 1;
        } else {
            mTouchableWrapper = this.mTouchableWrapper;
            // A transparent colour keeps the map visible through the overlay, which covers the
            // whole map view.
            resoureId = android.R.color.transparent;
        }
        mTouchableWrapper.setBackgroundColor(ContextCompat.getColor(Integer.parseInt("0") != 0 ? null : getActivity(), resoureId));

        if (Integer.parseInt("0") != 0) {
            viewGroup = null;
        } else {
            viewGroup = (ViewGroup) view;
        }

        // Added last and sized MATCH_PARENT on both axes, the overlay sits above the map and is
        // offered touches before the map.
        viewGroup.addView(this.mTouchableWrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return view;
    }

    // Transparent overlay that reports touches to the listener before the map handles them.
    public class MapTouchableWrapper extends FrameLayout {

        public MapTouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // With no listener set, the event goes straight to normal dispatch.
            if (mListener == null) {
                return super.dispatchTouchEvent(ev);
            }
            // Press and release both report false; moves and other actions are not reported.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP: {
                    mListener.onTouchStateChanged(false);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Read by the overlay on every touch, so the listener can be replaced or cleared at any time.
     */
    private TouchListener mListener;
    public void setListener(TouchListener listener) {
        try {
            mListener = listener;
        } catch (ArrayIndexOutOfBoundsException ignored) { }
    }
}
