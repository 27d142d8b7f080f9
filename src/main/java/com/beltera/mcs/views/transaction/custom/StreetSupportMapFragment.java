/*
 * A Street View panorama fragment that lays a transparent, full-size StreetTouchableWrapper over
 * the panorama view so touches can be observed. onCreateView writes a log message, builds the
 * panorama view, creates the overlay and adds it as the last child of the root view. The overlay
 * reports press as true and release as false to the TouchListener given to setListener. It then
 * hands the event on to normal FrameLayout dispatch.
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

import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.logger.AppLogger;

public class StreetSupportMapFragment extends SupportStreetViewPanoramaFragment {
    StreetTouchableWrapper mTouchableWrapper;
    private TouchListener mTouchListener;

    private final AppLogger logger   = new AppLogger();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logs under the application tag before the panorama view is built.
        logger.logMessage(Integer.parseInt("") != 0 ? null : MCSApplicationInstance.TAG, Integer.parseInt("") != 0 ? null : StringDecoder.decode("", 55));

        View view = super.onCreateView(inflater, container, savedInstanceState);
        mTouchableWrapper = Integer.parseInt("") != 0 ? null : new StreetTouchableWrapper(getActivity());

        // This local shadows the field and is given the field's value, so the background is set on
        // the overlay that is added below.
        View mTouchableWrapper;
        ViewGroup view2;
        int resoureId;
        if (Integer.parseInt("") != 0) {
            mTouchableWrapper = null;
            resoureId = 1;
        } else {
            mTouchableWrapper = this.mTouchableWrapper;
            resoureId = android.R.color.transparent;
        }
        // The colour is resolved with requireContext(), which throws IllegalStateException if the
        // fragment is not attached.
        mTouchableWrapper.setBackgroundColor(ContextCompat.getColor(requireContext(), resoureId));

        if (Integer.parseInt("") != 0) {
            view2 = null;
        } else {
            view2 = (ViewGroup) view;
        }
        // Added last with MATCH_PARENT on both axes, the overlay covers the panorama and is
        // offered touches before it.
        view2.addView(this.mTouchableWrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setListener(TouchListener listener) {
        try {
            mTouchListener = listener;
        } catch (NullPointerException ignored) {}
    }

    // Transparent overlay that reports press and release to the listener.
    public class StreetTouchableWrapper extends FrameLayout {

        public StreetTouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            try {
                // With no listener set, the event goes straight to normal dispatch.
                if (mTouchListener == null) {
                    return super.dispatchTouchEvent(ev);
                }
                // Press reports true and release reports false, so the listener can tell when a
                // finger is down; moves and cancels are not reported.
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mTouchListener.onTouchStateChanged(true);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        mTouchListener.onTouchStateChanged(false);
                        break;
                    }
                }
                return super.dispatchTouchEvent(ev);
            } catch (NullPointerException ignored) {
                return false;
            }
        }
    }
}
