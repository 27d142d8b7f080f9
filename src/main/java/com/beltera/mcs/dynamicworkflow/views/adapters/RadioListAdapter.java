/*
 * Shows a list of ValueItem entries as a single-choice RecyclerView list, with a header row at
 * position 0 whenever the header text is non-empty. Each adapter position past the header is
 * shifted back by one through adjustPosition, which getItemCount, getItemViewType and getItem
 * apply in the same way. A row tap or focus on a row's input field calls selectItem, which edits
 * the shared items list in place, redraws every row, and then passes the view and item key to the
 * context if it implements BiConsumer2. Rows whose item allows user input also show an edit field,
 * and its keyboard type, filter, symbol and error text depend on the item's input type.
 */
package com.beltera.mcs.dynamicworkflow.views.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.data.utils.TextDrawables;
import com.beltera.mcs.dynamicworkflow.views.formatters.DecimalInputFilter;
import com.beltera.mcs.dynamicworkflow.views.widgets.RadioListItem;
import com.beltera.mcs.interfaces.BiConsumer2;
import com.beltera.mcs.widgets.CustomEditText;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.util.List;

public class RadioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies drawables, colours and strings for binding, and receives selection callbacks when
     * it implements BiConsumer2.
     */
    private Context context;
    /**
     * Selection flags and optional values are changed directly on these objects, and the holders
     * read them back through getItems().
     */
    private List<ValueItem> items;
    /**
     * A non-empty value adds a header row at position 0 and shifts every item down by one. Setting
     * it sends no change notification.
     */
    private String headerText;
    /**
     * Only makes the header text bold; whether a header row exists depends on headerText alone.
     */
    private boolean showHeader = false;

    public String getHeaderText() {
        return this.headerText;
    }

    public void setHeaderText(String headerText) {
        try {
            this.headerText = headerText;
        } catch (PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ignored) {
        }
    }

    public List<ValueItem> getItems() {
        return this.items;
    }

    public void setShowHeader(boolean showHeader) {
        try {
            this.showHeader = showHeader;
        } catch (PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ignored) {
        }
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so rows stay stale until the
     * next refresh.
     */
    public void setItems(List<ValueItem> items) {
        try {
            this.items = items;
        } catch (PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ignored) {
        }
    }

    /**
     * View type -1 inflates the header layout without attaching it, because RecyclerView attaches
     * rows itself. Any other type builds a RadioListItem in code.
     */
    public View inflateItemView(ViewGroup parent, int viewType) {
        try {
            if (viewType == -1) {
                // Inflate header layout
                return LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.radio_button_list_header, parent, false);
            } else {
                // Inflate item layout
                return new RadioListItem(parent.getContext());
            }
        } catch (PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ignored) {
        }
        return null;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerLabel;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerLabel = (TextView) itemView.findViewById(R.id.textViewHeader);
        }

        /**
         * Leaves the label as it is when the header text is empty.
         */
        private void updateHeader() {
            if (!TextUtils.isEmpty(getHeaderText())) {
                headerLabel.setText(getHeaderText());
                headerLabel.setContentDescription(getHeaderText());
                if (showHeader) {
                    headerLabel.setTypeface(headerLabel.getTypeface(), Typeface.BOLD);
                }
            }
        }
    }

    public class RadioItemViewHolder extends RecyclerView.ViewHolder {

        private TextView primaryLabel;
        private TextView secondaryLabel;
        private TextView valueLabel;
        private ImageView selectionIcon;
        private RelativeLayout editLayout;
        private TextInputLayout inputLayout;
        private CustomEditText inputField;

        /**
         * Gaining focus selects the row, and losing focus reformats the typed number.
         */
        View.OnFocusChangeListener focusChangeListener = (view, hasFocus) -> onFocusChanged(view, hasFocus);

        public RadioItemViewHolder(View itemView) {
            super(itemView);
            this.primaryLabel = (TextView) itemView.findViewById(R.id.label1);
            this.secondaryLabel = (TextView) itemView.findViewById(R.id.label2);
            this.valueLabel = (TextView) itemView.findViewById(R.id.label3);
            this.selectionIcon = (ImageView) itemView.findViewById(R.id.item_selection);
            this.editLayout = (RelativeLayout) itemView.findViewById(R.id.layout_edit_text);
            this.inputLayout = (TextInputLayout) itemView.findViewById(R.id.text_input_layout);
            this.inputField = (CustomEditText) itemView.findViewById(R.id.text_input1);
            this.inputField.setOnFocusChangeListener(this.focusChangeListener);
            // A tap anywhere on the row selects it. The row's tag, set in onBindViewHolder,
            // carries the ValueItem.
            itemView.setOnClickListener((v) -> notifyItemSelected(v));
        }

        /**
         * The service name comes from StringLookup, and the result is cast to InputMethodManager.
         * Flags 0 means no special hide conditions.
         */
        private void hideKeyboard(View view) {
            Context context = view.getContext();
            InputMethodManager input = (InputMethodManager) context
                    .getSystemService(StringLookup.lookup(104, ""));
            input.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        /**
         * The list is updated before the listener runs, so the listener sees the new selection. A
         * row click passes the row view and a focus gain passes inputField; both carry the item as
         * their tag.
         */
        private void notifyItemSelected(View view) {
            ValueItem item = selectItem(view);
            if (context instanceof BiConsumer2) {
                BiConsumer2 listener = (BiConsumer2) context;
                listener.accept(view, item.getKey());
            }
        }

        /**
         * Returns early when the item is already selected. This stops the loop where a rebind
         * calls requestFocusFromTouch on the selected field, which fires onFocusChanged and then
         * comes back here.
         */
        private ValueItem selectItem(View view) {
            ValueItem selectedItem = (ValueItem) view.getTag();
            if (selectedItem.isSelected() == false) {
                // Each item is first cleared, and then the one whose key matches
                // case-insensitively is set. With keys "A", "B" and "C", tapping "b" leaves only B
                // selected. Every non-matching item hides the keyboard, and those with the decoded
                // input type also lose their optional value.
                for (int i = 0; i < getItems().size(); i++) {
                    ValueItem item = getItems().get(i);
                    item.setSelected(false);

                    if (item.getKey().equalsIgnoreCase(selectedItem.getKey())) {
                        view.requestFocus();
                        item.setSelected(true);
                    } else {
                        if (item.isUserInputAllowed() && item.getInputType()
                                .equalsIgnoreCase(StringDecoder.decode("", 5))) {
                            item.setOptionalValue("");
                        }
                        hideKeyboard(view);
                    }
                }
                // Redraws every row so radio icons, cleared inputs and focus match the new state.
                notifyDataSetChanged();
            }
            return selectedItem;
        }

        /**
         * On losing focus, non-empty text is parsed as a double and rewritten with a DecimalFormat
         * pattern from StringDecoder, with the cursor moved to the end. Text such as "." fails to
         * parse, the exception is swallowed, and the text is left unchanged.
         */
        private void onFocusChanged(View v, boolean hasFocus) {
            if (hasFocus) {
                notifyItemSelected(v);
            } else {
                if (hasFocus == false) {
                    if (!TextUtils.isEmpty(((TextView) v).getText())) {
                        try {
                            CustomEditText view = (CustomEditText) v;
                            double val = Double.parseDouble(view.getText().toString());
                            view.setText(new DecimalFormat(StringDecoder.decode("", 1749))
                                    .format(val));
                            view.setSelection(view.getText().length());
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts an adapter position into a list index before reading the list.
     */
    private ValueItem getItem(int position) {
        try {
            position = adjustPosition(position);
            return this.items.get(position);
        } catch (PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ignored) {
        }
        return null;
    }

    /**
     * With a header, adapter position 3 becomes index 2; without one it stays 3.
     */
    private int adjustPosition(int position) {
        try {
            return TextUtils.isEmpty(headerText) ? position : position - 1;
        } catch (PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ignored) {
        }
        return 0;
    }

    public RadioListAdapter(Context context, List<ValueItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        try {
            // An empty list gives zero rows, so the header never shows on its own.
            if (items.isEmpty()) return 0;
            return TextUtils.isEmpty(headerText) ? items.size() : items.size() + 1; // +1 for header
        } catch (PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ignored) {
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 only for position 0 when a header exists; onCreateViewHolder uses -1 to pick
        // the header holder.
        try {
            // Return -1 for header position
            return position == 0 && !TextUtils.isEmpty(headerText) ? -1 : 0;
        } catch (PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ignored) {
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The header gets -1 and every item row gets 0, so item rows do not have distinct ids.
        try {
            // The header row gets the id -1
            return position == 0 && !TextUtils.isEmpty(headerText) ? -1 : 0;
        } catch (PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ignored) {
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The binding path is chosen by the holder's class, not by position. updateHeader reads
        // the adapter's current header text.
        if (holder instanceof HeaderViewHolder) {
            // Bind header text
            ((HeaderViewHolder) holder).updateHeader();
        } else {
            // Bind item data to the ViewHolder
            RadioItemViewHolder itemViewHolder = (RadioItemViewHolder) holder;
            ValueItem item = getItem(position);
            itemViewHolder.itemView.setTag(item);

            if (item.isUserInputAllowed()) {
                // These label visibilities are only provisional: the display-label and subtitle
                // checks further down set the final state.
                itemViewHolder.primaryLabel.setVisibility(View.GONE);
                itemViewHolder.secondaryLabel.setVisibility(View.VISIBLE);
                itemViewHolder.secondaryLabel.setHint(item.getDisplayLabel());
                itemViewHolder.editLayout.setVisibility(View.VISIBLE);
                itemViewHolder.inputField.setVisibility(View.VISIBLE);
                itemViewHolder.inputField.setTag(item);
                // Restores any text stored for this item, because a recycled field may still hold
                // another item's input.
                itemViewHolder.inputField.setText(item.getOptionalValue());

                // Position cursor at end of text
                if (!TextUtils.isEmpty(item.getOptionalValue())) {
                    itemViewHolder.inputField.setSelection(item.getOptionalValue().length());
                }

                // Only the decoded input type gets the decimal keyboard, the DecimalInputFilter, a
                // symbol drawable on the left and error text.
                if (item.getInputType().equalsIgnoreCase(StringDecoder.decode("", 22))) {
                    itemViewHolder.inputField.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    itemViewHolder.inputField.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);

                    if (item.getSymbol() != null) {
                        itemViewHolder.inputField.setCompoundDrawablesWithIntrinsicBounds(
                                TextDrawables.textToDrawable(context, item.getSymbol()), null, null, null);
                    }
                    itemViewHolder.inputField.setInputType(
                            InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    itemViewHolder.inputField.setFilters(
                            new InputFilter[] {new DecimalInputFilter()});

                    // Passing null clears the error, so a recycled row does not keep an earlier
                    // item's message.
                    if (!TextUtils.isEmpty(item.getInputError())) {
                        itemViewHolder.inputLayout.setError(item.getInputError());
                    } else {
                        itemViewHolder.inputLayout.setError(null);
                    }

                    // Focusing the selected row's field fires the focus listener; selectItem's
                    // early return keeps this from redrawing the list again.
                    if (item.isSelected()) {
                        itemViewHolder.inputField.requestFocusFromTouch();
                    }
                }
            } else {
                // Rows without user input hide the whole edit area.
                itemViewHolder.primaryLabel.setVisibility(View.GONE);
                itemViewHolder.secondaryLabel.setVisibility(View.GONE);
                itemViewHolder.inputField.setVisibility(View.GONE);
                itemViewHolder.editLayout.setVisibility(View.GONE);
            }

            // Shows each label only when its text is non-empty and uses that text as its spoken
            // description.
            if (!TextUtils.isEmpty(item.getDisplayLabel())) {
                itemViewHolder.primaryLabel.setVisibility(View.VISIBLE);
                itemViewHolder.primaryLabel.setText(item.getDisplayLabel());
                itemViewHolder.primaryLabel.setContentDescription(item.getDisplayLabel());
            } else {
                itemViewHolder.primaryLabel.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getSubTitle())) {
                itemViewHolder.secondaryLabel.setVisibility(View.VISIBLE);
                itemViewHolder.secondaryLabel.setText(item.getSubTitle());
                itemViewHolder.secondaryLabel.setContentDescription(item.getSubTitle());
            } else {
                itemViewHolder.secondaryLabel.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getValue())) {
                itemViewHolder.valueLabel.setVisibility(View.VISIBLE);
                itemViewHolder.valueLabel.setText(item.getValue());
                itemViewHolder.valueLabel.setContentDescription(item.getValue());
            } else {
                itemViewHolder.valueLabel.setVisibility(View.GONE);
            }

            // A selected row shows the filled radio icon with the app tint. Its description joins
            // the display label, a decoded separator and the selected-state string.
            if (item.isSelected()) {
                itemViewHolder.selectionIcon.setImageDrawable(
                        context.getDrawable(R.drawable.ic_radio_on));
                itemViewHolder.selectionIcon.setColorFilter(
                        ContextCompat.getColor(
                                context, R.color.color_app_icon_image
                        ), PorterDuff.Mode.SRC_IN);
                itemViewHolder.selectionIcon
                        .setContentDescription(item.getDisplayLabel() +
                                StringDecoder.decode("", 94) +
                                context.getString(R.string.app_selected_check_box_ada_text));
            } else {
                // An unselected row shows the empty radio icon with the same tint, and its
                // description ends with the unselected-state string.
                itemViewHolder.selectionIcon.setImageDrawable(
                        context.getDrawable(R.drawable.ic_radio_off));
                itemViewHolder.selectionIcon.setColorFilter(
                        ContextCompat.getColor(
                                context, R.color.color_app_icon_image
                        ), PorterDuff.Mode.SRC_IN);
                itemViewHolder.selectionIcon
                        .setContentDescription(item.getDisplayLabel() +
                                StringDecoder.decode("", 5) +
                                context.getString(R.string.app_unselected_check_box_ada_text));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view holder instance
        try {
            // The -1 check matches getItemViewType, so a header holder always wraps the inflated
            // header layout.
            if (viewType == -1) {
                return new HeaderViewHolder(inflateItemView(parent, viewType));
            } else {
                return new RadioItemViewHolder(inflateItemView(parent, viewType));
            }
        } catch (PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ignored) {
        }
        return null;
    }
}
