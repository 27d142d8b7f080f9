/*
 * Wraps the map fragment's view in a FrameLayout that tells a registered listener about every
 * touch-down and touch-move, then passes the event on to the map. The listener may be set at any
 * time; touches that arrive while it is null go to the map unreported.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class ClusterMapFragment extends SupportMapFragment {

    /**
     * Called once per ACTION_DOWN or ACTION_MOVE, so many times during one drag, always before the
     * map handles the event.
     */
    public interface ClusterMapListener {
        void onDisallowIntercept();
    }

    private ClusterMapListener listener;

    public void setListener(ClusterMapListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        // The wrapper, not the map view, becomes the fragment's root; if the super call returns
        // null, the wrapper is returned empty.
        TouchWrapper wrapper = new TouchWrapper(requireContext());
        if (mapView != null) {
            wrapper.addView(mapView);
        }
        return wrapper;
    }

    private class TouchWrapper extends FrameLayout {

        TouchWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if (listener != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
                listener.onDisallowIntercept();
            }
            return super.dispatchTouchEvent(event);
        }
    }
}
