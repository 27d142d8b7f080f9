/*
 * Once a map camera animation ends, either finished or cancelled, locks the camera target to the
 * bounds collected by the map-loaded callback. It then records the zoom the animation reached as
 * the fragment's cluster threshold, applies zoom limits below it, and saves the same bounds on the
 * fragment.
 */
package com.beltera.mcs.spendinsights.view;

import com.google.android.gms.maps.GoogleMap;

class CameraMoveCallback implements GoogleMap.CancelableCallback {

    final MySpendLocationClusterFragment.MapLoadedCallback callback;

    public CameraMoveCallback(MySpendLocationClusterFragment.MapLoadedCallback callback) {
        this.callback = callback;
    }

    // Restricts the camera to the collected bounds and stores the reached zoom level
    // before applying zoom limits just below it.
    private void moveCameraToBounds() {
        MySpendLocationClusterFragment.getMap(callback.fragment).setLatLngBoundsForCameraTarget(MySpendLocationClusterFragment.MapLoadedCallback.getBoundsBuilder(callback).build());
        MySpendLocationClusterFragment.MapLoadedCallback callback = this.callback;
        MySpendLocationClusterFragment.setClusterZoomThreshold(callback.fragment, MySpendLocationClusterFragment.getMap(callback.fragment).getCameraPosition().zoom);
        // The limit sits half a level under the recorded zoom. For example, a threshold of 14
        // passes 13.5.
        MySpendLocationClusterFragment.MapLoadedCallback.applyZoomLimitsTo(this.callback, MySpendLocationClusterFragment.getClusterZoomThreshold(this.callback.fragment) - 0.5f);

        MySpendLocationClusterFragment.setCameraBounds(this.callback.fragment, MySpendLocationClusterFragment.MapLoadedCallback.getBoundsBuilder(this.callback).build());
    }

    /**
     * Cancelling runs the same steps as finishing, so the map stays constrained, using whatever
     * zoom the camera had stopped at.
     */
    @Override
    public void onCancel() {
        moveCameraToBounds();
    }

    @Override
    public void onFinish() {
        moveCameraToBounds();
    }

}
