/*
 * Turns a parameter's list of possible values into a radio list shown in a UserInputRecyclerView,
 * or returns null when there are no values. Before the adapter is built, the list is checked for a
 * selected item, and the first item is selected if none is, so the list always opens with a
 * choice. The adapter gets the trimmed display label as a header that is always shown. A layout
 * manager that refuses vertical scrolling lays out the rows.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.views.adapters.RadioListAdapter;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview.UserInputRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CustomRecyclerViewCreator extends ViewCreator<UserInputRecyclerView, StateParameterModel> {
    private Context context;

    public CustomRecyclerViewCreator(Context context) {
        this.context = context;
    }
    @Override
    public UserInputRecyclerView createView(StateParameterModel stateParameterModel) {
        UserInputRecyclerView userInputRecyclerView = new UserInputRecyclerView(this.context);
        // The tag is set before the value check, but a view that ends up with no values is
        // dropped, because null is returned instead.
        userInputRecyclerView.setTag(stateParameterModel);

        //Check for valuesList possible values
        List<ValueItem> valueItems = (List<ValueItem>)stateParameterModel.getValidPossibleValues();
        //Check for the items with null valuesList. Add empty list
        valueItems = valueItems != null ? valueItems : new ArrayList<>();

        // A null value list was replaced by an empty one above, so this branch only depends on
        // whether the list is empty; callers must handle the null result.
        if (valueItems != null && !valueItems.isEmpty()) {
            //Check for selected item
            boolean itemSelected = false;

            // The scan stops at the first selected item, and any other preselected items are left
            // as they are.
            for (ValueItem item : valueItems) {
                if (item.isSelected()) {
                    itemSelected = true;
                    break;
                }
            }

            //Select the first item if none preselected
            if (!itemSelected) {
                // For example, with three items and none selected, item 0 becomes selected. This
                // changes the ValueItem object obtained from the model.
                valueItems.get(0).setSelected(true);
            }

            //Instantiate radio list adapter
            RadioListAdapter radioListAdapter = new RadioListAdapter(this.context, valueItems);
            //Set the header of the radio list
            radioListAdapter.setHeaderText(stateParameterModel.getDisplayLabel().trim());
            //Force the show header to true
            radioListAdapter.setShowHeader(true);

            //Set the layoutManager
            userInputRecyclerView.setLayoutManager(new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            //Set the adapter
            userInputRecyclerView.setAdapter(radioListAdapter);

            return userInputRecyclerView;
        } else {
            return null;
        }
    }

    /**
     * Lays rows out linearly; the arguments are passed on as orientation and reverseLayout, so the
     * vertical list above is not reversed.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {
        public CustomLinearLayoutManager(Context context, int vertical, boolean b) {
            super(context, vertical, b);
        }

        /**
         * Returning false stops this RecyclerView from scrolling its own rows vertically.
         */
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }
}
