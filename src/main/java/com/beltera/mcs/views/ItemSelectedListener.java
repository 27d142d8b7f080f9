/*
 * Handles selection in a list for a DepositCheckCaptureHome screen: it stores the chosen string in
 * the owner and, when it differs from the owner's previous item, clears the cached value and
 * refreshes the owner's views.
 */
package com.beltera.mcs.views;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener
{
    final DepositCheckCaptureHome owner;

    public ItemSelectedListener(final DepositCheckCaptureHome DepositCheckCaptureHome)
    {
        super();
        owner = DepositCheckCaptureHome;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // Negative positions are ignored, since they cannot index the item list.
        if (position < 0)
        {
            return;
        }

        final String s = (String)DepositCheckCaptureHome.getItemList(owner).get(position);
        DepositCheckCaptureHome.setSelectedItem(owner, s);
        
        if (!DepositCheckCaptureHome.getSelectedItem(owner).equals(DepositCheckCaptureHome.getPreviousItem(this.owner)))
        {
            DepositCheckCaptureHome.setCachedValue("");
            DepositCheckCaptureHome.refreshViews(owner);
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent)
    {
    }
}
