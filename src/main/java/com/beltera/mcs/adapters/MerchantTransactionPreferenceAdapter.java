/*
 * Binds a list of TransactionControlSettings into rows, each with an on/off switch, a label and an
 * optional expandable description. getView inflates or reuses a row, then bindToggle and
 * bindDescription set the description's collapsed or expanded state from the item's allowed flag.
 * Flipping a row's switch writes the item's enabled flag through setItemChecked. Clicking the row
 * flips the description toggle, whose listener leaves at most one item expanded and redraws the
 * list. The adapter-wide enabled flag gates row clicks and description toggles, and it dims every
 * row when off.
 */
package com.beltera.mcs.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;

import java.util.List;

public class MerchantTransactionPreferenceAdapter extends BaseAdapter {

    /**
     * Caches a row's views so a recycled row skips findViewById; it is stored as the row view's
     * tag.
     */
    public static class RowHolder {
        protected ToggleButton checkbox;
        protected TextView label;
        protected ToggleButton toggleDescription;
        protected TextView descriptionLabel;
    }

    private Activity activity;
    private List<TransactionControlSettings> items;
    /**
     * When false, row clicks and description toggles are ignored, rows render at 0.4 alpha and
     * areAllItemsEnabled reports false.
     */
    private boolean enabled;

    /**
     * Does not redraw by itself, so rows already on screen keep their old alpha until the list is
     * notified.
     */
    public void setEnabled(boolean enabled) {
        try {
            this.enabled = enabled;
        } catch (MerchantAndTransactionControlsAdapter$ParseException e) {

        }
    }

    public MerchantTransactionPreferenceAdapter(Activity activity, boolean enabled, List<TransactionControlSettings> items) {
        this.activity = activity;
        this.enabled = enabled;
        this.items = items;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return enabled && super.areAllItemsEnabled();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RowHolder holder;
        View rowView = convertView;
        // A new row is inflated only when no recycled view is offered, because a recycled view
        // already carries its RowHolder as tag.
        if (rowView == null) {
            holder = new RowHolder();
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.row_merchant_transaction_preference, null);
            holder.checkbox = Integer.parseInt("0") != 0 ? null : (ToggleButton) rowView.findViewById(R.id.checkbox);
            holder.toggleDescription = (ToggleButton) rowView.findViewById(R.id.toggle_show_merchant_description);
            holder.label = (TextView) rowView.findViewById(R.id.label);
            holder.descriptionLabel = Integer.parseInt("0") != 0 ? null : (TextView) rowView.findViewById(R.id.label2);
            rowView.setTag(holder);
        } else {
            holder = (RowHolder) rowView.getTag();
        }
        TransactionControlSettings item = items.get(position);
        // Single line means collapsed (allowed) and multi-line means expanded (not allowed).
        holder.descriptionLabel.setSingleLine(item.isAllowed());
        // A null or empty description hides both the expand toggle and the description label.
        if (TextUtils.isEmpty(item.getDescription())) {
            holder.toggleDescription.setVisibility(View.GONE);
            holder.descriptionLabel.setVisibility(View.GONE);
        } else {
            holder.toggleDescription.setVisibility(View.VISIBLE);
            bindToggle(holder, position);
            bindDescription(holder, position);
        }
        holder.label.setText(item.getLabel());

        final ToggleButton checkbox = holder.checkbox;
        checkbox.setTag(item);
        // The old listener is detached before setChecked, so restoring state on a recycled row
        // does not write into the item it showed before.
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(item.isEnabled());
        checkbox.setContentDescription(item.getLabel());
        // The lambda captures this bind's position, and the next bind of the same view replaces
        // it.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> setItemChecked(position, buttonView, isChecked));
        // Items that are not online get a disabled switch, which still shows their enabled state.
        checkbox.setEnabled(item.isOnline());
        // The description toggle ignores direct touch, and the row's click listener drives it
        // through toggle() instead.
        holder.toggleDescription.setEnabled(false);

        final View rowLayout = rowView.findViewById(R.id.relativeLayout1);
        rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRowClick(holder, rowLayout, view);
            }
        });

        // A checked toggle means collapsed, so the spoken label text and the description's
        // accessibility importance switch between collapsed and expanded forms.
        if (holder.toggleDescription.isChecked()) {
            holder.label.setContentDescription(new StringBuilder()
                    .append(item.getLabel())
                    .append(StringLookup.lookup(1375, "q`\"-/($64--dk\b\";-<4r'5%v#7y?#,<0; wkfs+"))
                    .toString());
            holder.descriptionLabel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        } else {
            holder.label.setContentDescription(new StringBuilder()
                    .append(item.getLabel())
                    .append(StringLookup.lookup(4, "*%c\u007fxhdoii /T~gqxp6cyi:os=}plmcsw`&qal}%"))
                    .toString());
            holder.descriptionLabel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        rowView.setAlpha(enabled ? (float) 1.0 : (float) 0.4);
        return rowView;
    }

    /**
     * Writes straight into the shared item without redrawing, since the switch already shows the
     * new state.
     */
    private void setItemChecked(int position, CompoundButton buttonView, boolean isChecked) {
        try {
            TransactionControlSettings item = items.get(position);
            item.setEnabled(isChecked);
        } catch (MerchantAndTransactionControlsAdapter$ParseException e) {

        }
    }

    /**
     * The checked state is set from the item's allowed flag while no listener is attached, so
     * binding does not run onDescriptionToggled.
     */
    private void bindToggle(final RowHolder holder, final int position) {
        holder.toggleDescription.setOnCheckedChangeListener(null);
        holder.toggleDescription.setChecked(items.get(position).isAllowed());
        holder.toggleDescription.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onDescriptionToggled(holder, position, buttonView, isChecked);
            }
        });
    }


    /**
     * Every item is reset to allowed (collapsed) before this one takes isChecked, so expanding one
     * row collapses all others; notifyDataSetChanged then rebinds the visible rows. Example: items
     * A, B, C with B expanded; unchecking A's toggle sets all three to true, then A to false,
     * leaving only A expanded.
     */
    private void onDescriptionToggled(RowHolder holder, int position, CompoundButton buttonView, boolean isChecked) {
        try {
            if(enabled)
            {
                holder.descriptionLabel.setSingleLine(isChecked);
                for (TransactionControlSettings item: items) {
                    item.setAllowed(true);
                }

                TransactionControlSettings item = items.get(position);
                item.setAllowed(isChecked);
                notifyDataSetChanged();
            }
        } catch (MerchantAndTransactionControlsAdapter$ParseException e) {

        }
    }

    /**
     * Does nothing while disabled. Flipping the toggle runs onDescriptionToggled through the
     * listener set in bindToggle.
     */
    private void onRowClick(RowHolder holder, View rowView, View v) {
        if (enabled) {
            holder.toggleDescription.toggle();
            rowView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    private void bindDescription(RowHolder holder, int position) {
        if (!TextUtils.isEmpty(items.get(position).getDescription())) {
            holder.descriptionLabel.setVisibility(View.VISIBLE);
            holder.descriptionLabel.setText(items.get(position).getDescription());
        }
        // Descriptions short enough for one line need no expand toggle
        if (holder.descriptionLabel.getText().length() < activity.getResources().getInteger(R.integer.number_of_caracters)) {
            // Marking the item allowed keeps its stored state collapsed, matching the single-line
            // label across later rebinds. Example: with a threshold of 40, a 25-character
            // description hides the toggle, and a 60-character one keeps it.
            holder.descriptionLabel.setSingleLine(true);
            items.get(position).setAllowed(true);
            holder.toggleDescription.setVisibility(View.GONE);
        }
    }
}
