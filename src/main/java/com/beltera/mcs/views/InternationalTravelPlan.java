/*
 * Creates or edits an international travel plan. With a plan in the intent, the spinner offers
 * only that plan's country and the start and end fields are filled in. Without one, it offers
 * every country whose name is not among the already-planned names. savePlan checks the input and
 * passes a location map to AddRegionActivity.sendLocation, and any response then finishes with
 * RESULT_PLAN_SAVED.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InternationalTravelPlan extends BaseActivity {

    public static final int RESULT_PLAN_SAVED = 100;

    private int alertType;
    private String subscriberId;
    private OndotSubscriberTravelPlan plan;
    /**
     * Parallel to the spinner's names, so the selected position indexes the country id to send.
     */
    private final List<String> countryIds = new ArrayList<>();
    private Spinner countryView;
    private EditText startView;
    private EditText endView;

    @Override
    public void setupContent() {
        Intent intent = getIntent();
        plan = (OndotSubscriberTravelPlan) intent.getSerializableExtra(StringLookup.get(-96, ""));
        // The first key wins, then the second; if neither is present, the alert type is 6.
        alertType = intent.getIntExtra(StringDecoder.decode("", 39), intent.getIntExtra(StringLookup.get(-40, ""), 6));
        subscriberId = firstString(intent, StringDecoder.decode("", 203), StringLookup.get(3, ""), StringDecoder.decode("", -10));

        View content = getLayoutInflater().inflate(R.layout.activity_international_travel_plan, null);
        replaceContent(content);
        configureTitleBar(true, false, true, getString(R.string.international_travel_plan_title));
        countryView = content.findViewById(R.id.travel_plan_country);
        startView = content.findViewById(R.id.travel_plan_start);
        endView = content.findViewById(R.id.travel_plan_end);
        List<String> names = new ArrayList<>();
        if (plan != null) {
            countryIds.add(plan.getCountryId());
            names.add(plan.getCountryName());
            startView.setText(plan.getStartDate());
            endView.setText(plan.getEndDate());
        } else {
            // Countries are excluded by display name, not by id.
            List<String> planned = plannedCountries(intent);
            for (Object entry : TravelPlanHelper.getCountries(this)) {
                if (entry instanceof Map) {
                    Object name = ((Map<?, ?>) entry).get(StringDecoder.decode("", 629));
                    // Entries without a name are left out of both lists, which keeps the ids and
                    // names aligned.
                    if (name != null && !planned.contains(name.toString())) {
                        countryIds.add(String.valueOf(((Map<?, ?>) entry).get(StringDecoder.decode("", 559))));
                        names.add(name.toString());
                    }
                }
            }
        }
        countryView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        content.findViewById(R.id.travel_plan_save).setOnClickListener(v -> savePlan());
    }

    private static List<String> plannedCountries(Intent intent) {
        // The first key that holds a string list wins, even if that list is empty. With none of
        // them present, an empty list excludes nothing.
        for (String key : new String[]{StringDecoder.decode("", 3), StringDecoder.decode("", 5), StringLookup.get(78, "")}) {
            ArrayList<String> names = intent.getStringArrayListExtra(key);
            if (names != null) {
                return names;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns the first value that is a String; values of any other type are skipped. For example,
     * an Integer under the first key and "abc" under the second gives "abc". Missing extras or no
     * match give null.
     */
    static String firstString(Intent intent, String... keys) {
        for (String key : keys) {
            Object value = intent.getExtras() != null ? intent.getExtras().get(key) : null;
            if (value instanceof String) {
                return (String) value;
            }
        }
        return null;
    }

    private void savePlan() {
        int position = countryView.getSelectedItemPosition();
        String start = startView.getText().toString().trim();
        String end = endView.getText().toString().trim();
        // Dates only have to be non-blank after trimming; their format is not checked here.
        if (position < 0 || position >= countryIds.size() || TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return;
        }
        Map<String, Object> location = new HashMap<>();
        location.put(StringDecoder.decode("", 84), countryIds.get(position));
        // The travel plan id is added only when editing a plan that has a non-empty id.
        if (plan != null && !TextUtils.isEmpty(plan.getTravelPlanId())) {
            location.put(StringDecoder.decode("", 667), plan.getTravelPlanId());
        }
        location.put(StringDecoder.decode("", -1), start);
        location.put(StringDecoder.decode("", 51), end);
        AddRegionActivity.sendLocation(this, subscriberId, alertType, location);
    }

    @Override
    public void onData(Map<String, Object> data) {
        dismissLoading();
        setResult(RESULT_PLAN_SAVED);
        finish();
    }
}
