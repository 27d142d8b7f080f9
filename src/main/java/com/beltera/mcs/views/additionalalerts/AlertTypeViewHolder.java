/*
 * Shows one alert type as a list row and lets the user edit its dynamic attribute. Each row shows
 * one of two editors, chosen in bind by the attribute's category code: a clickable field that
 * reports the row position to the listener, or a currency amount field. The amount field's filter
 * rejects edits that break a built pattern, and its watcher writes each accepted change back into
 * the bound attribute. The constructor wires these handlers once per holder. Each later bind call
 * swaps the AlertType that the handlers read, so bind must run before any input arrives.
 */
package com.beltera.mcs.views.additionalalerts;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.AlertType;
import com.beltera.mcs.model.DynamicAttribute;
import com.beltera.mcs.widgets.AmountEditText;
import com.beltera.mcs.widgets.ClickableCustomEditText;

import java.text.DecimalFormat;

public class AlertTypeViewHolder  extends RecyclerView.ViewHolder {
    private final Context context;
    private final TextView alertTypeLabel;
    private final TextView descriptionLabel;
    private final RelativeLayout inputThresholdLayout;
    private final TextInputLayout numberPickerLayout;
    private final TextInputLayout thresholdInputLayout;
    private final DynamicAttributeAdapter.DynamicAttributeListener listener;
    private final ClickableCustomEditText dynamicAttributeEdit;
    private final TextView currencySymbol;
    private final AmountEditText thresholdAmountEdit;
    /**
     * Set by bind and read by the click handler and, through getAlertType, by the text watcher, so
     * every handler acts on whichever item was bound last.
     */
    private AlertType alertType;

    public AlertTypeViewHolder (View itemView, DynamicAttributeAdapter.DynamicAttributeListener listener) {
        super(itemView);

        this.context = itemView.getContext();
        this.listener = listener;
        alertTypeLabel = itemView.findViewById(R.id.textViewAlertType);
        descriptionLabel = itemView.findViewById(R.id.textViewDescription);
        inputThresholdLayout = itemView.findViewById(R.id.layoutInputThreshold);
        currencySymbol = itemView.findViewById(R.id.textCurrencySymbol);
        numberPickerLayout = itemView.findViewById(R.id.textInputNumberPicker);
        thresholdInputLayout = itemView.findViewById(R.id.textInputThreshold);
        dynamicAttributeEdit = itemView.findViewById(R.id.dynamicAttributeValue);
        thresholdAmountEdit = itemView.findViewById(R.id.thresholdAmount);

        // A click only reports this row's list position. The value itself is expected to be chosen
        // and stored elsewhere by the listener.
        dynamicAttributeEdit.setOnEditTextClickListener(() -> {
            notifyPosition();
        });

        dynamicAttributeEdit.setOnTouchListener((view, motionEvent) -> onAttributeTouch(view, motionEvent));

        // The filter array has a single entry, so it replaces any filters the widget had before.
        thresholdAmountEdit.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> filterAmount(source, start, end, dest, dstart, dend)
        });

        thresholdInputLayout.setOnKeyListener((view, keyCode, event) -> onThresholdKey(view, keyCode, event));

        thresholdAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();

                // The raw string becomes the selected value, which bind later reads back to refill
                // the field. The string set with setValue is at once replaced below by null for
                // empty text or by the parsed double otherwise.
                AlertTypeViewHolder.getAlertType(AlertTypeViewHolder.this).getDynamicAttribute().setSelectedValue(value);
                AlertTypeViewHolder.getAlertType(AlertTypeViewHolder.this).getDynamicAttribute().setValue(value);

                if (TextUtils.isEmpty(value))
                    AlertTypeViewHolder.getAlertType(AlertTypeViewHolder.this).getDynamicAttribute().setValue(null);
                else
                    AlertTypeViewHolder.getAlertType(AlertTypeViewHolder.this).getDynamicAttribute().setValue(Double.parseDouble(value));
            }
        });
    }

    public void bind(AlertType alertType) {
        this.alertType = alertType;

        alertTypeLabel.setText(alertType.getDisplayLabel());
        descriptionLabel.setText(alertType.getDynamicAttribute() != null ? alertType.getDynamicAttribute().getDescription() : null);

        // When there is no dynamic attribute, only the labels are set and both editors keep their
        // previous visibility and text.
        if (alertType.getDynamicAttribute() != null) {
            DynamicAttribute dynamicAttribute = alertType.getDynamicAttribute();

            String value = dynamicAttribute.getSelectedValue();

            // Both codes are compared case-insensitively, so either match picks the clickable
            // picker and hides the amount row and currency symbol.
            if (StringLookup.lookup(5, "").equalsIgnoreCase(dynamicAttribute.getCategoryCode()) || StringLookup.lookup(3, "").equalsIgnoreCase(dynamicAttribute.getCategoryCode())) {
                numberPickerLayout.setVisibility(View.VISIBLE);
                inputThresholdLayout.setVisibility(View.GONE);
                currencySymbol.setVisibility(View.GONE);

                // The category code is inserted into the string resource as its format argument.
                dynamicAttributeEdit.setHint(String.format(context.getString(R.string.additional_alerts_select_days), dynamicAttribute.getCategoryCode()));

                // A value equal to the looked-up sentinel is treated as no selection and leaves
                // the field's text unchanged.
                if (value != null && !value.equalsIgnoreCase(StringLookup.lookup(549, "")))
                    dynamicAttributeEdit.setText(value);
            } else {
                numberPickerLayout.setVisibility(View.GONE);
                inputThresholdLayout.setVisibility(View.VISIBLE);
                currencySymbol.setVisibility(View.VISIBLE);
                thresholdAmountEdit.setHint(context.getString(R.string.app_hint_default_amount));

                // The stored string is parsed and reformatted with a DecimalFormat pattern before
                // display. Because setText runs the watcher, the formatted text is also written
                // back into the attribute.
                if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase(StringLookup.lookup(39, ""))) {
                    double input = Double.parseDouble(value);
                    thresholdAmountEdit.setText(new DecimalFormat(StringLookup.lookup(33, "")).format(input));
                }
            }
        }
    }

    // Rejects an edit when the resulting text would not match the allowed amount pattern
    private CharSequence filterAmount(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Splices the proposed replacement into the current text to get the full candidate string.
        // For example, with dest "12.5" and "0" typed at the end (dstart = dend = 4), the
        // candidate is "12.50".
        StringBuilder sb = new StringBuilder(dest);
        sb.replace(dstart, dend, source.subSequence(start, end).toString());

        String fullString = sb.toString();

        StringBuilder regex = new StringBuilder();
        // The pattern is put together from looked-up fragments and two integer resources: the
        // spend-limit digit count minus one and the allowed decimal count.
        regex.append(StringLookup.lookup(44, ""));regex.append(context.getResources().getInteger(R.integer.app_cards_maxAllowedSpendLimitAmountDigits_value) - 1);regex.append(StringLookup.lookup(65, ""));regex.append(context.getResources().getInteger(R.integer.app_global_maxAllowedAmountDecimals_value));regex.append(StringLookup.lookup(91, ""));

        if (!matchesPattern(fullString, regex.toString())) {
            // A rejected deletion has an empty source, so returning the deleted span puts the text
            // back. A rejected insertion returns "" so nothing is added.
            if (source.length() == 0)
                return dest.subSequence(dstart, dend);
            else
                return "";
        }

        // Returning null tells the framework to accept the edit unchanged.
        return null;
    }

    /**
     * Reports a failed match as false and turns the caught exception into false as well, so the
     * filter rejects the edit.
     */
    private static boolean matchesPattern(String input, String patternRegX) {
        try {
            return input.matches(patternRegX);
        } catch (DynamicAttributeViewHolder$NullPointerException e) {
            return false;
        }
    }

    private boolean onThresholdKey(View view, int keyCode, KeyEvent event) {
        // Enter hides the keyboard and is consumed. All other keys return false so normal handling
        // goes on.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            try {
                hideKeyboard((EditText) view);
                return true;
            } catch (DynamicAttributeViewHolder$NullPointerException e) {
                return false;
            }
        }

        return false;
    }

    private boolean onAttributeTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN is consumed. It fires the click listener and drops focus, so the field
        // acts as a button, not a text input.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            dynamicAttributeEdit.performClick();
            dynamicAttributeEdit.clearFocus();
           return true;
        }

        return false;
    }

    private void notifyPosition() {
        // The listener is optional. When present, it gets the bound item's list position, which
        // needs bind to have run first.
        if (listener != null)
            listener.onValueChanged(alertType.getListPosition());
    }

    private void hideKeyboard(EditText editText)
    {
        // Only a focused field has its soft keyboard hidden. The input method service comes from a
        // looked-up name and is checked for null.
        if (editText.isFocused()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(StringLookup.lookup(108, ""));
            if (imm != null)
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Static accessor that the anonymous text watcher uses to reach the holder's current item.
     */
    public static AlertType getAlertType(AlertTypeViewHolder alertTypeViewHolder) {
        return alertTypeViewHolder.alertType;
    }
}
