/*
 * Builds a vertical list of fraud alerts from a state parameter's valid possible values. Each
 * ValueItem is copied into a FraudAlertItem, and the resulting list is handed to a
 * FraudAlertAdapter. The model is stored as the view's tag, so later code can map the view back to
 * its parameter. When there are no values, the method returns null instead of a view.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.views.adapters.FraudAlertAdapter;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview.FraudAlertsRecyclerView;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.views.fraudalert.FraudAlertItem;

import java.util.ArrayList;
import java.util.List;

public class FraudAlertsViewCreator extends ViewCreator<FraudAlertsRecyclerView, StateParameterModel> {

    private final Context context;

    public FraudAlertsViewCreator(Context context){
        super();
        this.context = context;
    }

    @Override
    public FraudAlertsRecyclerView createView(StateParameterModel model){
        FraudAlertsRecyclerView fraudAlertsView = new FraudAlertsRecyclerView(context);
        fraudAlertsView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        fraudAlertsView.setTag(model);

        List<FraudAlertItem> items = new ArrayList<>();
        List<ValueItem> values = new ArrayList<>();

        if(model.getValidPossibleValues() != null){
            values = (List<ValueItem>)model.getValidPossibleValues();
        }

        // When the model has no values, this returns null rather than an empty list view, so
        // callers must skip a null result.
        if(values == null || values.isEmpty()) {
            return null;
        }

        for(int x = 0; x < values.size(); x++){
            FraudAlertItem fraudAlertItem = new FraudAlertItem();
            fraudAlertItem.setKey(values.get(x).getKey());
            fraudAlertItem.setDisplayLabel(values.get(x).getDisplayLabel());
            fraudAlertItem.setSubTitle(values.get(x).getSubTitle());
            fraudAlertItem.setValue(values.get(x).getValue());
            fraudAlertItem.setMinValue(values.get(x).getMinValue());

                // minValue must hold a numeric string, because Long.parseLong throws
                // NumberFormatException for null or non-digit text, which aborts the whole view
                // creation. The date is formatted with a pattern obtained from StringDecoder.
                fraudAlertItem.setFormattedMinValue(DateUtils.formatLocalizedDate(context, Long.parseLong(values.get(x).getMinValue()), StringDecoder.decode("TWV<yz3`8;:=", 185),true));

            fraudAlertItem.setOptionalValue(values.get(x).getOptionalValue());
            fraudAlertItem.setSelected(values.get(x).isSelected());
            fraudAlertItem.setInputError(values.get(x).getInputError());
            fraudAlertItem.setInputType(values.get(x).getInputType());
            fraudAlertItem.setSymbol(values.get(x).getSymbol());
            // The optional flag comes from the parent model rather than the value item, so every
            // item in the list shares it.
            fraudAlertItem.setOptionalField(model.isOptionalField());

            items.add(fraudAlertItem);
        }

        FraudAlertAdapter adapter = new FraudAlertAdapter(items);
        adapter.setHasStableIds(true);

        // CustomLinearLayoutManager is an inner class, so a CustomRecyclerViewCreator instance is
        // created here only to qualify the new.
        CustomRecyclerViewCreator.CustomLinearLayoutManager layoutManager =
                new CustomRecyclerViewCreator(context).new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        fraudAlertsView.setLayoutManager(layoutManager);

        fraudAlertsView.setItemAnimator(null);

        fraudAlertsView.setAdapter(adapter);

        return fraudAlertsView;
    }
}
