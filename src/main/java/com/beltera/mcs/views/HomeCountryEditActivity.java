/*
 * Lets the user pick a home country, reusing the travel plan layout with its two date fields
 * hidden. The spinner lists the countries from TravelPlanHelper, with the intent's country
 * preselected. Saving sends the chosen id through AccountController, and any response finishes the
 * screen with OK.
 */
package com.beltera.mcs.views;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.AccountController;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCountryEditActivity extends BaseActivity {

    /**
     * Parallel to the spinner's names: position i in the spinner is the id at index i here.
     */
    private final List<String> countryIds = new ArrayList<>();
    private Spinner countryView;

    @Override
    public void setupContent() {
        String homeCountryId = getIntent().getStringExtra(StringLookup.decode(6, ""));
        View content = getLayoutInflater().inflate(R.layout.activity_international_travel_plan, null);
        replaceContent(content);
        configureTitleBar(true, false, true, getString(R.string.home_country_title));
        content.findViewById(R.id.travel_plan_start).setVisibility(View.GONE);
        content.findViewById(R.id.travel_plan_end).setVisibility(View.GONE);
        countryView = content.findViewById(R.id.travel_plan_country);
        List<String> names = new ArrayList<>();
        for (Object entry : TravelPlanHelper.getCountries(this)) {
            if (entry instanceof Map) {
                // Both lists are filled from the same map entries in the same order, and entries
                // that are not maps are skipped in both, which keeps positions aligned. A missing
                // id is stored as the string "null".
                countryIds.add(String.valueOf(((Map<?, ?>) entry).get(StringDecoder.decode("", 559))));
                names.add(String.valueOf(((Map<?, ?>) entry).get(StringDecoder.decode("", 629))));
            }
        }
        countryView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        // A null home country id never matches, because missing ids are stored as the string
        // "null", not as null. With duplicate ids, the first one is selected.
        if (countryIds.contains(homeCountryId)) {
            countryView.setSelection(countryIds.indexOf(homeCountryId));
        }
        content.findViewById(R.id.travel_plan_save).setOnClickListener(v -> saveHomeCountry());
    }

    private void saveHomeCountry() {
        int position = countryView.getSelectedItemPosition();
        // Also rejects the invalid position of -1 that an empty spinner reports.
        if (position < 0 || position >= countryIds.size()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put(StringLookup.decode(6, ""), countryIds.get(position));
        if (controller == null) {
            controller = new AccountController(this, this);
        }
        showLoadingInBackground(this);
        controller.handleAction(StringLookup.a(43, ""), params);
    }

    @Override
    public void onData(Map<String, Object> data) {
        // Finishes with OK for any response, including null data.
        dismissLoading();
        setResult(RESULT_OK);
        finish();
    }
}
