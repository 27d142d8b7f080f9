/*
 * Backs a destination picker list: a BaseAdapter shows rows from a list of strings and narrows
 * them by a typed prefix. The list given to the constructor is held as the full set and at first
 * also serves as the visible set, so both fields point at the same list until a filter result
 * replaces the visible one. Filtering works through Android's Filter, which computes matches off
 * the UI thread in performFiltering and swaps them in on the UI thread in publishResults. getView
 * renders whichever list is currently visible.
 */
package com.beltera.mcs.views.travelplan.workflow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.beltera.mcs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DestinationPickerAdapter extends BaseAdapter implements Filterable {

    private Context context;
    /**
     * Master list that filtering reads from and addOrRemoveItem edits in place.
     */
    private List<String> allItems;
    /**
     * Rows currently shown; it is either allItems itself or a filtered copy built by the Filter.
     */
    private List<String> visibleItems;

    public DestinationPickerAdapter(Context context, List<String> allItems) {
        this.context = context;
        this.allItems = allItems;
        this.visibleItems = allItems;
    }

    /**
     * Edits the master list only and does not call notifyDataSetChanged. Checking an item that is
     * already present adds nothing, so no duplicates appear; unchecking removes its first match.
     * Empty or null items are ignored.
     */
    public void addOrRemoveItem(String item, boolean isChecked) {
        if (!TextUtils.isEmpty(item) && allItems != null) {
            if (isChecked) {
                if (!allItems.contains(item)) {
                    allItems.add(item);
                }
            } else {
                allItems.remove(item);
            }
        }
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                visibleItems = (ArrayList<String>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // An empty constraint publishes the master list itself rather than a copy, which
                // restores every row and aliases visibleItems to allItems again.
                if (TextUtils.isEmpty(constraint)) {
                    results.count = allItems.size();
                    results.values = allItems;
                } else {
                    List<String> items = new ArrayList<>();
                    for (String item : allItems) {
                        // Case-insensitive prefix match using English casing rules. For example,
                        // "ca" keeps "California" and "Canada" but not "North Carolina".
                        if (item.toLowerCase(Locale.ENGLISH).startsWith(constraint.toString().toLowerCase(Locale.ENGLISH))) {
                            items.add(item);
                        }
                    }

                    results.count = items.size();
                    results.values = items;
                }

                return results;
            }
        };
    }


    @Override
    public Object getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are visible positions, so the same item gets a different id after the filter
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String text = null;

        // Inflates the row layout only when there is no recycled view to reuse.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(com.beltera.mcs.StringLookup.lookup(693, ""));
            convertView = inflater.inflate(R.layout.item_destination_picker_list, parent, false);
        }

        TextView txtDestination = convertView.findViewById(R.id.txtDestination);
        txtDestination.setFocusable(false);
        // Hides the row's delete control, because this list is for picking only.
        convertView.findViewById(R.id.delete).setVisibility(View.GONE);
        // Adds a labelled click action so accessibility services announce what tapping the row
        // does.
        convertView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(v, info);
                String asStr = com.beltera.mcs.StringDecoder.decode("paicd|", 256 / 72);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(), asStr));
            }
        });
        text = visibleItems.get(position);
        txtDestination.setText(text);
        // Stores the destination text on the row so a click handler can read it back from the
        // view.
        convertView.setTag(text);
        convertView.setFocusable(false);

        return  convertView;
    }
}
