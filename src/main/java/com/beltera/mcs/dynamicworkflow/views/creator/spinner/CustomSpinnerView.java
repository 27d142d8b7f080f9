/*
 * A labelled drop-down form field. setValue takes a StateParameterModel, fills the spinner from
 * its valid possible values through ValueItemAdapter, shows the display label and preselects the
 * last item flagged as selected. The model is kept in a field and also as the spinner's tag, and
 * getValue and isValid read the selected key back by looking up the spinner position in that tag's
 * value list. Selecting an item hides the error label, rewrites the closed spinner's text and
 * passes the choice to the Context when it implements BiConsumer2.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.spinner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.views.adapters.ValueItemAdapter;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.utils.ViewUtils;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ImeEditText;
import com.beltera.mcs.interfaces.BiConsumer2;
import com.beltera.mcs.views.CustomSpinner;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinnerView extends LinearLayout implements ImeEditText {
    /**
     * Only stored and reported through isOptional; nothing in this class reads it for validation.
     */
    private boolean optional;
    private Context context;
    private CustomSpinner spinner;
    private TextView label;
    private TextView errorLabel;
    /**
     * The same list given to the adapter. The selection listener indexes into it by position, so
     * it must stay aligned with the adapter's rows.
     */
    private List<ValueItem> items;
    /**
     * Set in setValue before the selection listener is attached; the listener reads its parameter
     * key.
     */
    private StateParameterModel model;

    public CustomSpinnerView(Context context) {
        super(context);
        init(context);
    }

    public CustomSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors run this. The inflated layout must supply the spinner, label and
     * error_label ids, which the rest of the class dereferences.
     */
    private void init(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout's children to this LinearLayout, so
        // root refers to this view.
        View root = inflate(context, R.layout.custom_spinner, this);
        this.spinner = root.findViewById(R.id.spinner);
        this.spinner.setFocusable(true);
        this.label = root.findViewById(R.id.label);
        this.errorLabel = root.findViewById(R.id.error_label);
    }

    /**
     * Returns the selected ValueItem's key, or null when the view is GONE, nothing is selected,
     * the tag's list is empty or the list is shorter than the adapter count. Any null except the
     * GONE case also makes the error label visible, so getValue and isValid change the UI.
     * Example: three values with position 1 selected return the second item's key.
     */
    private String getSelectedKey() {
        String str = null;
        if (this.getVisibility() == View.GONE) {
            return null;
        }
        if (this.spinner != null && this.spinner.getSelectedItemPosition() != -1) {
            // Reads the model that setValue stored as the spinner tag.
            StateParameterModel caseItem = (StateParameterModel) this.spinner.getTag();
            List<ValueItem> casePossibleValues = new ArrayList<>();
            if (caseItem.getValidPossibleValues() != null) {
                casePossibleValues = (List<ValueItem>) caseItem.getValidPossibleValues();
            }
            // The size check guards the positional lookup: with more adapter rows than values, no
            // key is returned.
            if (!casePossibleValues.isEmpty() && casePossibleValues.size() >= this.spinner.getAdapter().getCount()) {
                str = casePossibleValues.get(this.spinner.getSelectedItemPosition()).getKey();
            }
        }
        // The error label stays shown until the selection listener hides it again.
        if (str == null) {
            errorLabel.setVisibility(View.VISIBLE);
        }
        return str;
    }

    @Override
    public View getView() {
        return this;
    }

    public CustomSpinner getSpinnerView() {
        return this.spinner;
    }

    /**
     * IME options have no effect on this view.
     */
    @Override
    public void setSoftKeyboardImeOptions(int typeOrCustomImeOptions) {

    }

    @Override
    public Object getValue() {
        return getSelectedKey();
    }

    @Override
    public boolean isValid() {
        // Valid means a non-empty key was found; the optional flag is not consulted.
        return !TextUtils.isEmpty(getSelectedKey());
    }

    @Override
    public boolean isOptional() {
        return this.optional;
    }

    public void setOptional(boolean optional) {
        try {
            this.optional = optional;
        } catch (CustomSpinnerView$ArrayOutOfBoundsException e) {
        }
    }

    public void setFieldError(String error) {

    }

    /**
     * Ignores null. Otherwise the argument must be a StateParameterModel, because it is cast
     * below. The position starts at 0, so the first value is selected when no item is flagged.
     */
    @Override
    public void setValue(Object value) {
        if (value == null) {
            return;
        }
        int position = 0;
        this.model = (StateParameterModel) value;
        this.spinner.setTag(value);
        // The label is shown only for a non-empty display label; otherwise it keeps the layout's
        // default visibility.
        if (!TextUtils.isEmpty(this.model.getDisplayLabel())) {
            this.label.setVisibility(View.VISIBLE);
            this.label.setText(this.model.getDisplayLabel());
        }
        List<ValueItem> caseValues = new ArrayList<>();
        if (this.model.getValidPossibleValues() != null) {
            caseValues = (List<ValueItem>) this.model.getValidPossibleValues();
        }
        // The adapter and items share caseValues, so a position from the listener maps to the same
        // ValueItem.
        ValueItemAdapter valueItemAdapter = new ValueItemAdapter(this.context, caseValues);
        if (Integer.parseInt("0") == 0) {
            this.spinner.setAdapter(valueItemAdapter);
        }
        if (Integer.parseInt("0") == 0) {
            this.spinner.setDropDownGravity(Gravity.LEFT);
        }
        this.items = caseValues;
        // The listener is attached only when values exist, since it indexes items by position.
        if (caseValues != null && !caseValues.isEmpty()) {
            this.spinner.setOnItemSelectedListener(this.itemSelectedListener);
        }
        List<ValueItem> list = this.items;
        if (list != null && !list.isEmpty()) {
            // The last selected item wins
            for (int index = 0; index < this.items.size(); index++) {
                if (this.items.get(index).isSelected()) {
                    position = index;
                }
            }
        }
        // Example: with items 1 and 3 of five flagged, the loop leaves position 3 and that row is
        // selected.
        this.spinner.setSelection(position);
    }

    AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (Integer.parseInt("0") == 0) {
                errorLabel.setVisibility(View.GONE);
            }
            if (spinner != null) {
                spinner.requestFocusFromTouch();
            }
            // Child 0 of the spinner is the view showing the current selection; it can be null,
            // hence the check below.
            TextView spinnerTV = (TextView) parent.getChildAt(0);
            String labelValue = items.get(position).getDisplayLabel();
            if (spinnerTV != null) {
                if (spinner != null) {
                    spinner.setArrowDown(spinnerTV);
                }
                spinnerTV.setSingleLine(true);
                spinnerTV.setEllipsize(TextUtils.TruncateAt.END);
                spinnerTV.setText(ViewUtils.getInstance().formatLabel(context, ViewUtils.formatterType.LABEL_WITH_SUBTITLE, items.get(position).getDisplayLabel(), items.get(position).getSubTitle()), TextView.BufferType.SPANNABLE);
            }

            // For the payment account type key, the whole ValueItem is passed as the first
            // argument; for any other key only the display label is passed. The item's key is the
            // second argument in both cases.
            if (context instanceof BiConsumer2) {
                boolean isPaymentAccountType = model.getStateParamKey().equalsIgnoreCase(StateParameterName.PAYMENT_ACC_TYPE_METADATA.getName());
                if (isPaymentAccountType) {
                    ((BiConsumer2) context).accept(items.get(position), items.get(position).getKey());
                } else {
                    ((BiConsumer2) context).accept(labelValue, items.get(position).getKey());
                }
            }

            if (spinner != null) {
                // With one item or none the spinner is disabled, because there is no other choice
                // to pick.
                spinner.setEnabled(items.size() > 1);
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
}
