/*
 * Converts a StateParameterModel's possible values into a vertical CustomRecyclerView backed by a
 * ReasonListAdapter. createView copies the key, label, subtitle and any display order from each
 * ValueItem into a new ReasonSelectionListener, and it chooses the starting selection by the
 * parameter key. It bolds the header only for CARD_RE_ISSUANCE_REASONS. Each call builds a new
 * view, list, adapter and layout manager, and only the Context is kept between calls.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview.CustomRecyclerView;
import com.beltera.mcs.views.reportloststolen.reportlostreason.ReasonSelectionListener;
import com.beltera.mcs.views.reportloststolen.reportlostreason.ReasonListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a selectable reason list from the model's valid possible values, headed by the display
 * label.
 */
public class ReasonListViewCreator extends ViewCreator<CustomRecyclerView, StateParameterModel> {
    /**
     * Used for the recycler view, the adapter and the layout manager; nothing else is stored, so
     * one creator can build several lists.
     */
    private Context context;

    public ReasonListViewCreator(Context context){
        super();
        this.context = context;
    }

    @Override
    public CustomRecyclerView createView(StateParameterModel model){
        CustomRecyclerView reasonRecyclerView = new CustomRecyclerView(context);
        // This excludes only the recycler itself from accessibility; its child views can still be
        // reached.
        reasonRecyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The model is stored on the view as its tag, so code that holds only the view can read
        // the parameter back.
        reasonRecyclerView.setTag(model);

        List<ReasonSelectionListener> reasonList = new ArrayList<>();
        List<ValueItem> values = new ArrayList<>();

        if(model.getValidPossibleValues() != null){
            // validPossibleValues must hold a List here; any other non-null object makes this cast
            // throw ClassCastException.
            values = (List<ValueItem>)model.getValidPossibleValues();
        }

        // A missing or empty value list gives an empty list view here, not null.
        for(int x = 0; x < values.size(); x++){
            // A fresh listener is made for each entry, so no two entries share one.
            ReasonSelectionListener reason = new ReasonSelectionListener();

            // instanceof is false for null, so null entries are skipped.
            if(values.get(x) instanceof ValueItem){
                reason.setKey(values.get(x).getKey());
                reason.setDisplayLabel(values.get(x).getDisplayLabel());
                reason.setSubTitle(values.get(x).getSubTitle());
                // Display order is copied only when present. Otherwise ReasonItem keeps its own
                // default.
                if(values.get(x).getDisplayOrder() != null){
                    reason.setDisplayOrder(values.get(x).getDisplayOrder());
                }
                // Only ENROLLMENT_OPTIONS keeps each value's own selection. All other parameters
                // select position 0 of the values list, so three values give true, false, false.
                // If that entry is null, no item is selected.
                if(StateParameterName.get(model.getStateParamKey()) == StateParameterName.ENROLLMENT_OPTIONS) {
                    reason.setSelected(values.get(x).isSelected());
                }else{
                    reason.setSelected(x == 0); // only the first item is selected
                }
                reasonList.add(reason);
            }
        }

        // The adapter receives the reasons in the order of the values; display order is only
        // stored on each reason and is not used to sort here.
        ReasonListAdapter reasonListAdapter = new ReasonListAdapter(context, reasonList);
        // The display label must not be null, because it is trimmed.
        reasonListAdapter.setHeaderText(model.getDisplayLabel().trim());
        // A null key skips this check, so setBoldHeader is never called.
        if(model.getStateParamKey() != null) {
            if (StateParameterName.CARD_RE_ISSUANCE_REASONS == StateParameterName.get(model.getStateParamKey())) {
                reasonListAdapter.setBoldHeader(true);
            }
        }

        // Vertical and not reversed, so the first reason is at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        reasonRecyclerView.setLayoutManager(layoutManager);

        reasonRecyclerView.setAdapter(reasonListAdapter);

        return reasonRecyclerView;
    }
}
