/*
 * Supplies list rows from a list of SummaryEntry objects, one per position. getView asks each
 * entry what kind it is and picks a builder: actionable entries are cast to SeparatorListItem,
 * headers to SummaryHeaderEntry, and all other entries to SummaryRowEntry, which chooses a card or
 * account layout. Header rows lose their click handling and are hidden from accessibility
 * services. When the entry is present, a fresh view is built on every call and the recycled
 * convertView is not reused.
 */
package com.beltera.mcs.spendinsights.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.BaseAdapter;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import java.util.List;

public class SummaryListAdapter extends BaseAdapter {

    /**
     * getView reads these flags to choose a row builder. isActionable is checked before isHeader,
     * so an entry reporting both is treated as actionable.
     */
    public interface SummaryEntry {

        boolean isHeader();

        boolean isActionable();

        boolean isCard();
    }

    /**
     * Held by reference. setItems only swaps the reference, and the list view redraws from the new
     * list only after notifyDataSetChanged is invoked on this adapter.
     */
    private List<SummaryEntry> items;

    public SummaryListAdapter(List<SummaryEntry> items) {
        this.items = items;
    }

    public void setItems(List<SummaryEntry> items) {
        try {
            this.items = items;
        } catch (SummaryListAdaptor$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public int getCount() {
        try {
            return this.items.size();
        } catch (SummaryListAdaptor$ArrayOutOfBoundsException e) {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        try {
            return this.items.get(position);
        } catch (SummaryListAdaptor$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SummaryEntry entry = null;
        if (Integer.parseInt("0") != 0) {
            position = 1;
        } else {
            entry = items.get(position);
        }
        if (entry != null) {
            if (entry.isActionable()) {
                SeparatorListItem separator = null;
                if (Integer.parseInt("0") != 0) {
                    convertView = null;
                } else {
                    separator = (SeparatorListItem) entry;
                    convertView = separator.createView();
                }
                // Separator rows drop any click and long-click handlers and are made not
                // long-clickable. Unlike headers, they are not explicitly set non-clickable.
                if (Integer.parseInt("0") == 0) {
                    convertView.setOnClickListener(null);
                    convertView.setOnLongClickListener(null);
                }
                convertView.setLongClickable(false);
            } else if (entry.isHeader()) {
                SummaryHeaderEntry headerEntry = null;
                if (Integer.parseInt("0") != 0) {
                    convertView = null;
                } else {
                    headerEntry = (SummaryHeaderEntry) entry;
                    convertView = headerEntry.createHeaderView();
                }
                if (Integer.parseInt("0") == 0) {
                    convertView.setOnClickListener(null);
                    convertView.setOnLongClickListener(null);
                    // setClickable(false) must follow setOnClickListener, because setting a
                    // listener marks a view clickable again.
                    convertView.setLongClickable(false);
                    convertView.setClickable(false);
                }
                // Headers stay non-clickable for accessibility services as well
                ViewCompat.setAccessibilityDelegate(convertView, new AccessibilityDelegateCompat() {
                    @Override
                    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                        try {
                            // Runs each time an accessibility event is populated for the header
                            // and clears clickable again in case it was re-enabled.
                            host.setClickable(false);
                        } catch (SummaryListAdaptor$ArrayOutOfBoundsException e) {
                        }
                    }
                });
                // Keeps the header out of the accessibility tree, so its title is not announced as
                // a separate item.
                convertView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } else {
                // Any entry that is neither actionable nor a header must be a SummaryRowEntry, or
                // this cast throws ClassCastException.
                final SummaryRowEntry rowEntry = (SummaryRowEntry) entry;
                if (rowEntry.isCard()) {
                    convertView = rowEntry.createCardView();
                } else {
                    convertView = rowEntry.createAccountView();
                }
            }
        }
        return convertView;
    }

}
