package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.KeyDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ApiRequestController2;
import com.beltera.mcs.database.MyMerchantProvider;
import com.beltera.mcs.database.operation.SyncOperationsTest.StoredRows;
import com.beltera.mcs.dynamicworkflow.core.WorkflowIntents;
import com.beltera.mcs.views.additionalalerts.AdditionalAlertsActivity;
import com.beltera.mcs.views.cardonfile.COFMerchantActivity;
import com.beltera.mcs.views.cardonfile.COFMerchantDetailsActivity;
import com.beltera.mcs.views.fragment.StoredRowProvider;
import com.beltera.mcs.views.fraudalert.FraudAlertStatusActivity;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Controls and alerts screens: the spend limits start from the card's stored ones, are handed to the controller as
 * the card's preference and a successful answer gives RESULT_OK; the card-on-file merchants show their two tabs, and a
 * merchant without a last transaction is listed by its name; the additional alerts and the fraud alert status stop
 * where their loaders and intents meet hidden strings.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlsScreensTest {

    @Rule
    public final RecordingApiClient api = new RecordingApiClient();

    /** The card's row with a per-transaction limit of 250 switched on (bit 6 of the controls' enabled bitmap). */
    public static class LimitedCard extends StoredRowProvider {
        public LimitedCard() {
            super(new HashMap<>(Map.of(StringLookup.lookup(-83, ""), 64, StringLookup.lookup(53, ""), 250)));
        }
    }

    @Test
    public void spendLimitsKeepTheStoredOnesAndAreSentAsTheCardsPreference() {
        ShadowContentResolver.registerProviderInternal("com.beltera.mcs.CardsProvider",
                Robolectric.setupContentProvider(LimitedCard.class));
        // as ControlsAlertsActivity.openThresholdAlert opens it for the controls tab
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThresholdAlertActivity.class)
                .putExtra(StringLookup.lookup(5, ""), 6)
                .putExtra(StringLookup.lookup(95, ""), "card-5")
                .putExtra(StringDecoder.decode("", 6), "**** 1881");
        ActivityController<ThresholdAlertActivity> built = Robolectric.buildActivity(ThresholdAlertActivity.class, intent);
        RecordingController controller = RecordingController.install(built.get(),
                new ApiRequestController2(built.get(), built.get()));
        ThresholdAlertActivity screen = built.setup().get();
        assertTrue(((CheckBox) screen.findViewById(R.id.threshold_transaction_enabled)).isChecked());
        assertEquals("250.0", ((EditText) screen.findViewById(R.id.threshold_transaction_amount)).getText().toString());

        ((CheckBox) screen.findViewById(R.id.threshold_monthly_enabled)).setChecked(true);
        screen.findViewById(R.id.threshold_save).performClick();
        assertEquals(null, controller.action); // a limit switched on needs its amount

        ((EditText) screen.findViewById(R.id.threshold_monthly_amount)).setText(".");
        screen.findViewById(R.id.threshold_save).performClick();
        assertEquals(null, controller.action); // an amount that is no number is not sent

        ((EditText) screen.findViewById(R.id.threshold_monthly_amount)).setText("900");
        screen.findViewById(R.id.threshold_save).performClick();
        assertEquals(KeyDecoder.decode(-48, ""), controller.action);
        assertEquals("card-5", controller.params.get(KeyDecoder.decode(57, "")));
        assertEquals(64, controller.params.get(KeyDecoder.decode(25, "")));
        Map<?, ?> settings = (Map<?, ?>) controller.params.get(KeyDecoder.decode(765, ""));
        assertEquals(64 + 512, settings.get(KeyDecoder.decode(-42, "")));
        assertEquals(250.0, settings.get(StringLookup.lookup(53, "")));
        assertEquals(900.0, settings.get(StringLookup.lookup(97, "")));
        // The screen's own ApiRequestController2 compares the action with its hidden action names and matches none:
        // the spend limits stop there, unsent.
        assertTrue(api.calls.isEmpty());

        // an error answer shows its message and keeps the screen; success closes it with RESULT_OK
        screen.onData(Map.of(StringDecoder.decode("", 5), Map.of(StringDecoder.decode("", 10), 2,
                StringDecoder.decode("", 139), "Limit too high")));
        assertFalse(screen.isFinishing());
        screen.onData(Map.of(StringDecoder.decode("", 5), Map.of(StringDecoder.decode("", 10), 0)));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cardOnFileMerchantsShowTheirTwoTabs() {
        // as CardDetailBaseActivity.openCardOnFileMerchant opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), COFMerchantActivity.class)
                .putExtra(StringLookup.lookup(4, ""), "card-5");
        COFMerchantActivity screen = Robolectric.buildActivity(COFMerchantActivity.class, intent).setup().get();
        TabLayout tabs = screen.findViewById(R.id.cof_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(screen.getString(R.string.app_automatic_payment_option_text), tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void aCardOnFileMerchantWithoutALastTransactionShowsItsName() throws Exception {
        // one scheduled merchant with no last transaction; the table answers in the loader's column order, which
        // COFMerchantDetailsActivity.fromCursor reads by place
        Map<String, Object> merchant = Map.of(StringDecoder.decode("", 5), "m-9", StringDecoder.decode("", 6), "Streamly",
                StringDecoder.decode("", 103), "{}");
        ShadowContentResolver.registerProviderInternal(MyMerchantProvider.CONTENT_URI.getAuthority(), new StoredRows() {
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(projection);
                rows.addRow(Arrays.stream(projection).map(merchant::get).toArray());
                return rows;
            }
        });
        Robolectric.setupContentProvider(PicassoProvider.class); // the icon loader's own start-up provider
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), COFMerchantActivity.class)
                .putExtra(StringLookup.lookup(4, ""), "card-5");
        ActivityController<COFMerchantActivity> opened = Robolectric.buildActivity(COFMerchantActivity.class, intent);
        // The loader reads on a worker thread and posts the rows; a bound row's icon (no logo: a hidden default
        // address) then fails to load, and its error colour is a hidden string (ImageLoadCallback.onError).
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, () -> {
            opened.setup();
            for (int wait = 0; wait < 500; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        });
        assertEquals("onError", stop.getStackTrace()[1].getMethodName());
        View row = ((RecyclerView) opened.get().getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.merchant_recyclerView)).getChildAt(0);
        assertEquals("Streamly", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.txtTxnTime)).getText().toString());
    }

    @Test
    public void aPushedCardOnFileMerchantShowsItsClass() {
        // as PushNavigator opens it for a card-on-file push: the merchant class id and class under its own keys
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), COFMerchantDetailsActivity.class)
                .putExtra(StringDecoder.decode("", 5), "m-9")
                .putExtra(StringDecoder.decode("", -71), "Streaming");
        COFMerchantDetailsActivity screen = Robolectric.buildActivity(COFMerchantDetailsActivity.class, intent).setup().get();
        assertEquals("Streaming", ((TextView) screen.findViewById(R.id.cof_merchant_label)).getText().toString());
    }

    @Test
    public void additionalAlertsAndFraudStatusStopOnHiddenStrings() {
        // AlertCardLoader.start picks its steps through Integer.parseInt("")
        Intent alerts = AdditionalAlertsActivity.createIntent(RuntimeEnvironment.getApplication(), "card-5");
        assertThrows(NumberFormatException.class, () -> Robolectric.buildActivity(AdditionalAlertsActivity.class, alerts).setup());
        // the workflow's state intent (WorkflowIntents.createStateIntent) stops the same way; without a
        // readable state the screen shows its own title
        assertThrows(NumberFormatException.class, () -> WorkflowIntents.createStateIntent(
                RuntimeEnvironment.getApplication(), null, FraudAlertStatusActivity.class, true, null));
        FraudAlertStatusActivity status = Robolectric.buildActivity(FraudAlertStatusActivity.class).setup().get();
        assertEquals(status.getString(R.string.fraud_alert_status_title), status.titleText.getText().toString());
    }
}
