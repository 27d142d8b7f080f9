/*
 * Shows one card's preference rows for either controls or alerts, driven by a ControlAlertKey. The
 * key may arrive before or after the view is created; rows are built once both exist and rebuilt
 * on each new key. Controls get four rows and no delivery choice. Alerts get five rows plus a
 * delivery radio group, whose starting choice is derived from the card data. Row clicks and
 * delivery changes go to the host activity when it implements AlertPreferenceListener. When the
 * host is ControlsAlertsActivity, it also receives the chosen preference and loaded flags taken
 * from the alert bitmap.
 */
package com.beltera.mcs.views.controlsalerts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.KeyDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertBitmap;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertData;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertDisplay;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertKey;

import java.util.List;

public class ControlsAlertsFragment extends Fragment {

    /**
     * Chooses which row set showRows builds and is passed back with each row click.
     */
    public enum Type {
        CONTROLS, ALERTS
    }

    /** How alerts are delivered: at once, in a daily digest, or in a digest at the configured interval. */
    public enum AlertPreference {
        REAL_TIME, FIXED_INTERVAL, CONFIGURED_INTERVAL
    }

    /**
     * The first four values tag the controls rows and the last five tag the alerts rows.
     */
    public enum PreferenceRowType {
        LOCATION_CONTROL, TRANSACTION_CONTROL, MERCHANT_CONTROL, THRESHOLD_CONTROL,
        LOCATION_ALERT, TRANSACTION_ALERT, MERCHANT_ALERT, THRESHOLD_ALERT, ADDITIONAL_ALERTS
    }

    /**
     * The host activity implements this; the fragment checks on every event, so a host without it
     * gets no callbacks.
     */
    public interface AlertPreferenceListener {
        void onAlertPreferenceChanged(AlertPreference preference);

        void onPreferenceRowClick(Type type, PreferenceRowType row);
    }

    /**
     * Read by showRows and again at click time, so clicks report the type of the latest key.
     */
    private ControlAlertKey key;
    private LinearLayout rowsLayout;
    private RadioGroup deliveryGroup;

    public void setKey(ControlAlertKey key) {
        this.key = key;
        // Before onCreateView has run there are no views, so onCreateView builds the rows instead.
        if (rowsLayout != null) {
            showRows();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_controls_alerts, container, false);
        rowsLayout = view.findViewById(R.id.layout_preference_rows);
        deliveryGroup = view.findViewById(R.id.group_alert_delivery);
        if (key != null) {
            showRows();
        }
        return view;
    }

    private void showRows() {
        // requireContext throws IllegalStateException if the fragment is not attached when rows
        // are built.
        Context context = requireContext();
        ControlAlertData data = key.getData();
        // The card's group id scopes both asset lists below.
        String groupId = data.getCardSummary().getGroupId();
        // Asset keys come from StringLookup and KeyDecoder with empty defaults; both lists are
        // loaded even though each set of rows uses them.
        List<Object> transactionTypes = AssetsManager.getInstance().getList(context, StringLookup.lookup(-104, ""),
                StringLookup.lookup(5, ""), groupId);
        List<Object> merchantTypes = AssetsManager.getInstance().getList(context, KeyDecoder.decode(212, ""),
                KeyDecoder.decode(6, ""), groupId);
        // Clearing first keeps a repeated setKey from stacking duplicate rows.
        rowsLayout.removeAllViews();
        if (key.getType() == Type.CONTROLS) {
            // Hidden here because showDelivery is the only place that shows the group again, when
            // alerts are displayed.
            deliveryGroup.setVisibility(View.GONE);
            addRow(ControlAlertSummaries.buildAuthLocation(context, data), PreferenceRowType.LOCATION_CONTROL);
            addRow(ControlAlertSummaries.buildAuthTransactionType(context, data, transactionTypes), PreferenceRowType.TRANSACTION_CONTROL);
            addRow(ControlAlertSummaries.buildAuthMerchantType(context, data, merchantTypes), PreferenceRowType.MERCHANT_CONTROL);
            addRow(ControlAlertSummaries.buildAuthSpendLimits(context, data, true), PreferenceRowType.THRESHOLD_CONTROL);
        } else {
            addRow(ControlAlertSummaries.buildAlertLocation(context, data), PreferenceRowType.LOCATION_ALERT);
            addRow(ControlAlertSummaries.buildAlertTransactionType(context, data, transactionTypes), PreferenceRowType.TRANSACTION_ALERT);
            addRow(ControlAlertSummaries.buildAlertMerchantType(context, data, merchantTypes), PreferenceRowType.MERCHANT_ALERT);
            addRow(ControlAlertSummaries.buildAlertSpendLimits(context, data, true), PreferenceRowType.THRESHOLD_ALERT);
            // Its summary is empty, so addRow hides the summary line for this row.
            addRow(new ControlAlertDisplay(R.drawable.transactions_preference_icon,
                    context.getString(R.string.app_cards_additionalAlerts_text), ""), PreferenceRowType.ADDITIONAL_ALERTS);
            showDelivery(data);
        }
    }

    private void addRow(ControlAlertDisplay display, PreferenceRowType rowType) {
        View row = getLayoutInflater().inflate(R.layout.row_control_alert, rowsLayout, false);
        ((ImageView) row.findViewById(R.id.icon_preference)).setImageResource(display.getIconResource());
        ((TextView) row.findViewById(R.id.txt_preference_title)).setText(display.getTitle());
        TextView summary = row.findViewById(R.id.txt_preference_summary);
        summary.setText(display.getSummary());
        // Example: a summary of "" or null hides the line, while "2 limits" shows it.
        summary.setVisibility(display.getSummary() == null || display.getSummary().isEmpty() ? View.GONE : View.VISIBLE);
        // The host is checked when the click happens, so a detached fragment, where getActivity is
        // null, ignores the click.
        row.setOnClickListener(v -> {
            if (getActivity() instanceof AlertPreferenceListener) {
                ((AlertPreferenceListener) getActivity()).onPreferenceRowClick(key.getType(), rowType);
            }
        });
        rowsLayout.addView(row);
    }

    private void showDelivery(ControlAlertData data) {
        // Alerts take precedence: with both flags set the result is FIXED_INTERVAL, with only
        // controls set it is CONFIGURED_INTERVAL, and with neither it is REAL_TIME.
        AlertPreference preference = data.isAlertsEnabled() ? AlertPreference.FIXED_INTERVAL
                : data.isControlsEnabled() ? AlertPreference.CONFIGURED_INTERVAL : AlertPreference.REAL_TIME;
        if (getActivity() instanceof ControlsAlertsActivity) {
            ControlsAlertsActivity activity = (ControlsAlertsActivity) getActivity();
            ControlAlertBitmap bitmap = data.getControlAlertBitmap();
            int enabled = bitmap.getAlertEnabledBitmap();
            activity.setAlertPreference(preference);
            // Bits 2, 5 or 7 mark locations loaded, bit 3 transactions, bit 4 controls, and bit 6
            // or 9 alerts.
            activity.setLocationsLoaded(OnDotApiUtils.isBitSet(enabled, 2) || OnDotApiUtils.isBitSet(enabled, 5)
                    || OnDotApiUtils.isBitSet(enabled, 7));
            activity.setTransactionsLoaded(OnDotApiUtils.isBitSet(enabled, 3));
            activity.setControlsLoaded(OnDotApiUtils.isBitSet(enabled, 4));
            activity.setAlertsLoaded(OnDotApiUtils.isBitSet(enabled, 6) || OnDotApiUtils.isBitSet(enabled, 9));
        }
        deliveryGroup.setVisibility(View.VISIBLE);
        // The listener is removed before the programmatic check, because RadioGroup.check would
        // otherwise report the preset choice back as a user change.
        deliveryGroup.setOnCheckedChangeListener(null);
        deliveryGroup.check(preference == AlertPreference.FIXED_INTERVAL ? R.id.radio_alert_daily
                : preference == AlertPreference.CONFIGURED_INTERVAL ? R.id.radio_alert_interval : R.id.radio_alert_real_time);
        deliveryGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Mirrors the mapping used for the initial check; any other id, including -1 after a
            // cleared check, counts as REAL_TIME.
            AlertPreference chosen = checkedId == R.id.radio_alert_daily ? AlertPreference.FIXED_INTERVAL
                    : checkedId == R.id.radio_alert_interval ? AlertPreference.CONFIGURED_INTERVAL : AlertPreference.REAL_TIME;
            // The activity stores the choice first, then the listener is told; the same activity
            // may receive both calls.
            if (getActivity() instanceof ControlsAlertsActivity) {
                ((ControlsAlertsActivity) getActivity()).setAlertPreference(chosen);
            }
            if (getActivity() instanceof AlertPreferenceListener) {
                ((AlertPreferenceListener) getActivity()).onAlertPreferenceChanged(chosen);
            }
        });
    }
}
