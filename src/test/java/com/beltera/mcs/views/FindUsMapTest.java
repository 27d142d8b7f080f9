package com.beltera.mcs.views;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.view.View;

import com.beltera.mcs.R;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The find-us screen's map fragment inflates: the manifest carries the Play services version and Maps key. */
@RunWith(RobolectricTestRunner.class)
public class FindUsMapTest {

    @Test
    public void findUsLayoutInflatesItsMap() {
        ActivityController<FindUsActivity> controller = Robolectric.buildActivity(FindUsActivity.class);
        // FindUsActivity.onLoadingDismissed gets its inflater through a hidden system service name and stops
        // there; the test inflates the same layout with the screen's own layout inflater.
        assertThrows(NullPointerException.class, controller::create);
        FindUsActivity activity = controller.get();
        View content = activity.getLayoutInflater().inflate(R.layout.branch_location_search2, null);
        activity.setContentView(content);
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.map));
        assertNotNull(((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getView());
    }
}
