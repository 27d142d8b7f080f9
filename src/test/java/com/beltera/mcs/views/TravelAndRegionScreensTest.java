/*
 * Each editor test builds its screen from an intent carrying the extras its caller puts and
 * installs a RecordingController before setup. It then clicks save and reads the recorded action
 * and nested params. Next it calls onData with an empty map as the server answer and checks the
 * result code and extras. firstLocation takes the first entry from the list held in the params'
 * flag map. Location is faked by granting the fine location permission and setting a last known
 * GPS fix; the country list test only checks that setup throws.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The location screens' editors: a region and a travel plan are sent as the card's location preference
 * and return the results LocationAlertActivity and the travel-plan screens wait for; the country lists
 * stop where the assets' default group is picked through a hidden literal.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelAndRegionScreensTest {

    @Test
    public void aNewRegionAroundTheDeviceIsSentAndReturnsResult111() {
        Application app = RuntimeEnvironment.getApplication();
        // The second test leaves this permission out and expects nothing to be sent, which ties
        // the region's center to the permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.5);
        here.setLongitude(-74.25);
        // This last known GPS fix becomes the region's center: 40.5 and -74.25 come back as
        // strings in the sent location.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // as LocationAlertActivity.onAddRegionClicked opens it to add
        Intent intent = new Intent(app, AddRegionActivity.class)
                .putExtra(StringLookup.decode(6, ""), 6)
                .putExtra(StringLookup.decode(101, ""), "4021")
                .putExtra(StringLookup.decode(729, ""), "840")
                .putExtra(StringLookup.decode(161, ""), 3);
        ActivityController<AddRegionActivity> built = Robolectric.buildActivity(AddRegionActivity.class, intent);
        RecordingController controller = RecordingController.install(built.get());
        AddRegionActivity screen = built.setup().get();

        ((EditText) screen.findViewById(R.id.region_radius)).setText("15");
        screen.findViewById(R.id.region_save).performClick();

        assertEquals(StringDecoder.decode("", 92), controller.action);
        // The intent carries the subscriber id as the String "4021", but the params hold it as a
        // BigInteger, so the comparison needs the BigInteger form.
        assertEquals(new BigInteger("4021"), controller.params.get(StringDecoder.decode("", -55)));
        // A region save sends 64 under this key, while the travel plan save below sends 32.
        assertEquals(64, controller.params.get(StringDecoder.decode("", 46)));
        Map<?, ?> location = firstLocation(controller.params.get(StringDecoder.decode("", 615)));
        assertEquals("40.5", location.get(StringLookup.decode(37, "")));
        assertEquals("-74.25", location.get(StringLookup.decode(945, "")));
        assertEquals("15", location.get(StringLookup.decode(1519, "")));
        assertEquals("840", location.get(StringLookup.decode(49, "")));

        // An empty map is enough as the server answer for the screen to set its result and finish.
        screen.onData(new HashMap<>());
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(111, shadow.getResultCode());
        // A new region returns -1 under this extra, while an edited one returns its own id, 12 in
        // the next test.
        assertEquals(-1, shadow.getResultIntent().getIntExtra(StringDecoder.decode("", 455), 0));
        // The subscriber id "4021" comes back as the int 4021.
        assertEquals(4021, shadow.getResultIntent().getIntExtra(StringDecoder.decode("", 3), 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEditedRegionKeepsItsIdAndNothingIsSentWithoutACenter() {
        OndotSubscriberRegion region = new OndotSubscriberRegion();
        region.setRegionId("12");
        // An empty name and a radius of "5" let the test check that the radius field is filled in
        // from the region.
        region.setRegionName("");
        region.setRadiusOfCircle("5");
        // as the edit branch of LocationAlertActivity.onAddRegionClicked; no location permission
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRegionActivity.class)
                .putExtra(StringLookup.decode(142, ""), 5)
                .putExtra(StringLookup.decode(-115, ""), "4021")
                .putExtra(StringLookup.decode(-14, ""), region);
        ActivityController<AddRegionActivity> built = Robolectric.buildActivity(AddRegionActivity.class, intent);
        RecordingController controller = RecordingController.install(built.get());
        AddRegionActivity screen = built.setup().get();

        assertEquals("5", ((EditText) screen.findViewById(R.id.region_radius)).getText().toString());
        screen.findViewById(R.id.region_save).performClick();
        // With no location permission the save sends nothing, so action stays null as it was at
        // install.
        assertEquals(null, controller.action);

        screen.onData(new HashMap<>());
        // Even though nothing was sent, onData returns the region's id "12" parsed to the int 12.
        assertEquals(12, shadowOf(screen).getResultIntent().getIntExtra(StringDecoder.decode("", 455), 0));
    }

    @Test
    public void anEditedTravelPlanIsSentWithItsDatesAndReturnsResult100() {
        OndotSubscriberTravelPlan plan = new OndotSubscriberTravelPlan();
        plan.setTravelPlanId("77");
        plan.setCountryId("250");
        plan.setCountryName("France");
        plan.setStartDate("2027-01-02");
        plan.setEndDate("2027-01-09");
        // as TravelPlanDetailActivity.openEditPlan opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InternationalTravelPlan.class)
                .putExtra(StringLookup.get(-40, ""), 5)
                .putExtra(StringLookup.get(3, ""), "4021")
                .putExtra(StringLookup.get(-96, ""), plan);
        ActivityController<InternationalTravelPlan> built = Robolectric.buildActivity(InternationalTravelPlan.class, intent);
        RecordingController controller = RecordingController.install(built.get());
        InternationalTravelPlan screen = built.setup().get();

        ((EditText) screen.findViewById(R.id.travel_plan_end)).setText("2027-01-12");
        screen.findViewById(R.id.travel_plan_save).performClick();

        assertEquals(StringDecoder.decode("", 92), controller.action);
        assertEquals(32, controller.params.get(StringDecoder.decode("", 46)));
        Map<?, ?> location = firstLocation(controller.params.get(StringDecoder.decode("", 2135)));
        assertEquals("250", location.get(StringDecoder.decode("", 84)));
        assertEquals("77", location.get(StringDecoder.decode("", 667)));
        assertEquals("2027-01-02", location.get(StringDecoder.decode("", -1)));
        assertEquals("2027-01-12", location.get(StringDecoder.decode("", 51)));

        screen.onData(new HashMap<>());
        assertEquals(100, shadowOf(screen).getResultCode());
    }

    @Test
    public void countryListsStopOnTheHiddenDefaultGroup() {
        // a new plan (as TravelPlanActivity.openAddTravelPlan) and the home country list both read the
        // assets' countries, which TravelPlanHelper.getCountries picks through Integer.parseInt("")
        assertThrows(NumberFormatException.class, () -> Robolectric.buildActivity(InternationalTravelPlan.class).setup());
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomeCountryEditActivity.class)
                .putExtra(StringLookup.decode(6, ""), "840");
        assertThrows(NumberFormatException.class, () -> Robolectric.buildActivity(HomeCountryEditActivity.class, home).setup());
    }

    private static Map<?, ?> firstLocation(Object flags) {
        // The casts assume a map holding a list of maps; a different shape fails with
        // ClassCastException, and an empty list with IndexOutOfBoundsException.
        return (Map<?, ?>) ((List<?>) ((Map<?, ?>) flags).get(StringDecoder.decode("", -28))).get(0);
    }
}
